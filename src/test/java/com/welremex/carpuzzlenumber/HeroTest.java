/*
 * One test drives real drags on Jigsaw1 to see where a piece ends after being dropped on empty
 * space, on another piece's silhouette and on its own; the other checks that AnimatedActor turns
 * its rotation to its velocity's heading.
 */
package com.welremex.carpuzzlenumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeroTest {

    private Device device;

    /**
     * The 0.3 seconds of frames after the drag let any move back or snap finish before positions
     * are read.
     */
    private void drag(HeroCorrect piece, float toX, float toY) {
        Vector2 from = Screens.center(piece);
        device.drag(from.x, from.y, toX, toY);
        device.frames(0.3f);
    }

    @Test
    public void aPieceSnapsOntoItsOwnSilhouetteOnlyAndStaysInThePlayArea() {
        device = Screens.started();
        Screens.tap(device, Screens.button(device, "load/menu1.png"));
        Screens.assertShown(device, Jigsaw1.class);
        // 2.2 seconds lets the intro finish, so pieces stand at their tray spots before they are
        // dragged.
        device.frames(2.2f);
        List<HeroCorrect> pieces = Screens.pieces(device);
        List<Siluette> siluettes = Screens.actors(device, Siluette.class);
        HeroCorrect piece = pieces.get(0);

        // dropped on empty space it stays where it was let go, inside the play area
        drag(piece, 250, 600);
        assertEquals(250, Screens.center(piece).x, 1);
        assertEquals(600, Screens.center(piece).y, 1);
        // A drop near the corner is held at x 0, y 120, the lower-left limit of the play area.
        drag(piece, 10, 10);
        assertEquals(0, piece.getX(), 0.01);
        assertEquals(120, piece.getY(), 0.01);
        drag(piece, 250, 600);

        // dropped on another piece's silhouette it goes back to where its drag began
        Siluette other = siluettes.get(4);
        // Index 4 is asserted to belong to another piece, so the wrong-silhouette case is real.
        assertTrue(other.getForceIndex() != piece.getAnimalIndex());
        drag(piece, Screens.center(other).x, Screens.center(other).y);
        assertTrue(piece.dragable);
        assertEquals(250, Screens.center(piece).x, 1);
        assertEquals(600, Screens.center(piece).y, 1);

        // dropped on its own, it snaps onto it and can't be dragged any more
        Siluette own = siluettes.get(0);
        assertEquals(own.getForceIndex(), piece.getAnimalIndex());
        // Dropped 20 right and 20 below the centre, the piece still overlaps and snaps to exactly
        // the silhouette's position.
        drag(piece, Screens.center(own).x + 20, Screens.center(own).y - 20);
        assertFalse(piece.dragable);
        assertEquals(own.getX(), piece.getX(), 0.5);
        assertEquals(own.getY(), piece.getY(), 0.5);
        // Once placed, a further drag leaves it where it snapped.
        drag(piece, 250, 600);
        assertEquals(own.getX(), piece.getX(), 0.5);
    }

    @Test
    public void aMovingActorTurnsTowardsItsHeading() {
        AnimatedActor wheel = new AnimatedActor();
        wheel.veloX = 1;
        wheel.act(0.1f);
        // A velocity of (1, 0) gives 0 degrees and (0, 1) gives 90: the rotation follows the
        // velocity's angle.
        assertEquals(0, wheel.getRotation(), 0.01);
        wheel.veloX = 0;
        wheel.veloY = 1;
        wheel.act(0.1f);
        assertEquals(90, wheel.getRotation(), 0.01);
    }
}
