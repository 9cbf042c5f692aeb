/*
 * Builds and runs a drag-and-drop matching round with eight pieces taken from one texture atlas.
 * show() places eight invisible target outlines. For each outline it also adds a display copy that
 * slides from the outline to an edge slot, and a draggable copy that takes over at that slot. The
 * touch listeners on the draggable copies snap a piece onto the outline whose index matches and
 * record it in flaglist. Once flaglist holds all eight, the puzzle actors fade, a second
 * background appears and a vehicle drives across, while update() scrolls that background and polls
 * the back key; show() must run before update() and dispose(), which use what it creates.
 */
package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

/**
 * Draws through mainStage and the inherited w, h, viewWidth and viewHeight, none of which are
 * declared in this class.
 */
public class Jigsaw34 extends BaseScreen {
    private final CarJigsaw game;

    private TextureAtlas atlas, carAtlas;
    /**
     * Shared loop counter for the two building loops in show(); the touch listeners never read it
     * and capture the final toy instead.
     */
    int index;
    /**
     * Set in each toy's touchUp when the dropped piece overlaps any outline; a true value with no
     * index match sends the piece back to where the touch began.
     */
    boolean overForce;
    private HeroActor hero, hero2, background, background2, carLoding, comm;
    private TextureRegion carRegion;
    private StarActor starV, starN;
    private Siluette siluette;
    private AnimatedActor max1;
    private TextureRegion[] frames2;
    private Animation animation2;
    private Array framesArray2;
    private TextureRegion heroRegion;
    private TextureRegion hero2Region;
    private TextureRegion carpartRegion;
    private TextureRegion siluetteRegion;
    private Sound vehicleSound, click, dropSound;
    /**
     * Names of the eight pieces; its length is the count flaglist must reach to end the round, and
     * it also caps star spawning.
     */
    private String[] animalNameAll;
    /**
     * Draggable copies of the pieces, one per name, in name order.
     */
    private ArrayList<HeroCorrect> carpartList;
    /**
     * Target outlines, kept at alpha 0 so they take part in the overlap test without being seen.
     */
    private ArrayList<Siluette> forceList;
    /**
     * Pieces already snapped onto their matching outline; a piece enters at most once because it
     * stops being draggable when added.
     */
    private ArrayList<HeroCorrect> flaglist;


    private OrthographicCamera camera;
    private Texture star2Texture, backgroundTexture, nextTexture, backTexture, star3Texture, carDustTexture, spareTexture, background2Texture;

    /**
     * Fifteen tints, one per pass of the star loop in touchUp, alternating white and sky.
     */
    private Color[] colors;
    /**
     * Seconds since show() reset it; update() uses it to play the drop sound once.
     */
    private float spawnTimer;
    /**
     * Horizontal position of background2 once the round is won; update() lowers it each frame and
     * wraps it.
     */
    private float time;
    private ImageButton back, next;

    public Jigsaw34(final CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    @Override
    public void show() {
        // finishLoading blocks until the atlas is ready, so the later get returns it; the sounds
        // and textures fetched with get are not loaded here and must already be in the manager, or
        // get throws.
        game.getAssetManager().load("1slide/34atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();
        // World height is h and width keeps the viewWidth to viewHeight ratio; the stage becomes
        // the input processor so its actors receive touches.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);

        // The back key is caught instead of passed to the system, and update() polls it to return
        // to the menu.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);


        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/parusnikvoice.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Played at volume zero here; the audible play is the timed one in update().
        dropSound.play(0);
        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr13.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // Starts fully transparent and is made visible only when the last piece is placed.
        background2.addAction(Actions.alpha(
                0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);



        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        colors = new Color[]{
                Color.WHITE,
                Color.SKY,
                Color.WHITE,
                Color.SKY,
                Color.WHITE,
                Color.SKY,
                Color.WHITE,
                Color.SKY,
                Color.WHITE,
                Color.SKY,
                Color.WHITE,
                Color.SKY,
                Color.WHITE,
                Color.SKY,
                Color.WHITE};

        // The atlas loaded at the top of show(); every outline, piece and vehicle region comes
        // from it.
        atlas = game.getAssetManager().get("1slide/34atlas.atlas");

       hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Horizontal position is w/2 minus half of hero2's width, shifted 5 more to the left, at
        // height 110; it stays until the round is won and then fades.
        hero2.setPosition(w / 2f - hero2.getWidth() / 2 - 5, 110);
        mainStage.addActor(hero2);


        // Outline names; each index must match the same index in animalNameAll so an outline and
        // its piece share a start position and compare equal in touchUp.
        String[] siluetteArray = {
                "a11", "a12", "a13", "a14", "a15", "a16", "a17","a18"};

        forceList = new ArrayList<>();
        for (index = 0; index < siluetteArray.length; index++) {
            siluette = new Siluette(siluetteArray[index]);
            // Each name must exist as a region in the atlas: findRegion returns null otherwise and
            // the setFilter call would fail.
            siluetteRegion = atlas.findRegion((siluetteArray[index]));
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();

            siluette.setRectangleBoundary();
            // Invisible from the start, yet still hit-tested by the overlap check in touchUp.
            siluette.addAction(Actions.alpha(
                    0));
            // These eight start positions are repeated for hid below; changing one means changing
            // both.
            if (index == 0) {
                siluette.setPosition(567, 250);
            }
            if (index == 1) {
                siluette.setPosition(832, 413);
            }
            if (index == 2) {
                siluette.setPosition(521, 131);
            }
            if (index == 3) {
                siluette.setPosition(749, 142);
            }
            if (index == 4) {
                siluette.setPosition(954, 141);
            }
            if (index == 5) {
                siluette.setPosition(417, 130);
            }
            if (index == 6) {
                siluette.setPosition(553, 168);
            }
            if (index == 7) {
                siluette.setPosition(943, 169);
            }
            forceList.add(siluette);
            mainStage.addActor(siluette);

        }

        animalNameAll = new String[]{
                "a11", "a12", "a13", "a14", "a15", "a16", "a17","a18"};
        flaglist = new ArrayList<>();
        carpartList = new ArrayList<>();
        // Two actors are made per name: hid shows the piece leaving its outline, and toy is the
        // one the player drags.
        for (index = 0; index < animalNameAll.length; index++) {
            final HeroCorrect toy = new HeroCorrect(animalNameAll[index]);
            final HeroCorrect hid = new HeroCorrect(animalNameAll[index]);
            carpartRegion = atlas.findRegion(animalNameAll[index]);
            carpartRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            hid.setTexture(carpartRegion);
            hid.setOriginCenter();
            toy.setTexture(carpartRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();
            if (index == 0) {
                hid.setPosition(567, 250);
            }
            if (index == 1) {
                hid.setPosition(832, 413);
            }
            if (index == 2) {
                hid.setPosition(521, 131);
            }
            if (index == 3) {
                hid.setPosition(749, 142);
            }
            if (index == 4) {
                hid.setPosition(954, 141);
            }
            if (index == 5) {
                hid.setPosition(417, 130);
            }
            if (index == 6) {
                hid.setPosition(553, 168);
            }
            if (index == 7) {
                hid.setPosition(943, 169);
            }

            // hid keeps scale 1 for 0.8 s, then drops at once to 0.7, the scale toy starts with.
            hid.addAction(
                    Actions.sequence(
                            Actions.scaleTo(1, 1, 0.8f),
                            Actions.scaleTo(0.7f, 0.7f)));
            toy.addAction(
                    Actions.scaleTo(0.7f, 0.7f));
            // Each hid sequence holds at its outline for 0.8 s, travels 0.8 s to its edge slot,
            // nudges 20 units out and back in 0.3 s and vanishes, 1.9 s in all; for index 0 that
            // is (567,250) held, then (1065,441), (1045,441) and back to (1065,441).
            if (index == 0) {
                hid.addAction(
                        Actions.sequence(
                                Actions.moveTo(567, 250, 0.8f),
                                Actions.moveTo(1065, 441, 0.8f),
                                Actions.moveTo(1045, 441, 0.1f),
                                Actions.moveTo(1065, 441, 0.2f),
                                Actions.alpha(
                                        0)));
            }
            if (index == 1) {
                hid.addAction(
                        Actions.sequence(
                                Actions.moveTo(832, 413, 0.8f),
                                Actions.moveTo(222, 207, 0.8f),
                                Actions.moveTo(242, 207, 0.1f),
                                Actions.moveTo(222, 207, 0.2f),
                                Actions.alpha(
                                        0)));
            }
            if (index == 2) {
                hid.addAction(
                        Actions.sequence(
                                Actions.moveTo(521, 131, 0.8f),
                                Actions.moveTo(1126, 144, 0.8f),
                                Actions.moveTo(1106, 144, 0.1f),
                                Actions.moveTo(1126, 144, 0.2f),
                                Actions.alpha(
                                        0)));
            }
            if (index == 3) {
                hid.addAction(
                        Actions.sequence(
                                Actions.moveTo(749, 142, 0.8f),
                                Actions.moveTo(0, 439, 0.8f),
                                Actions.moveTo(20, 439, 0.1f),
                                Actions.moveTo(0, 439, 0.2f),
                                Actions.alpha(
                                        0)));
            }
            if (index == 4) {
                hid.addAction(
                        Actions.sequence(
                                Actions.moveTo(954, 141, 0.8f),
                                Actions.moveTo(0, 100, 0.8f),
                                Actions.moveTo(20, 100, 0.1f),
                                Actions.moveTo(0, 100, 0.2f),
                                Actions.alpha(
                                        0)));
            }
            if (index == 5) {
                hid.addAction(
                        Actions.sequence(
                                Actions.moveTo(417, 130, 0.8f),
                                Actions.moveTo(1394, 100, 0.8f),
                                Actions.moveTo(1374, 100, 0.1f),
                                Actions.moveTo(1394, 100, 0.2f),
                                Actions.alpha(
                                        0)));
            }
            if (index == 6) {
                hid.addAction(
                        Actions.sequence(
                                Actions.moveTo(553, 168, 0.8f),
                                Actions.moveTo(581, 531, 0.8f),
                                Actions.moveTo(581, 511, 0.1f),
                                Actions.moveTo(581, 531, 0.2f),
                                Actions.alpha(
                                        0)));
            }
            if (index == 7) {
                hid.addAction(
                        Actions.sequence(
                                Actions.moveTo(943, 169, 0.8f),
                                Actions.moveTo(313, 549, 0.8f),
                                Actions.moveTo(313, 529, 0.1f),
                                Actions.moveTo(313, 549, 0.2f),
                                Actions.alpha(
                                        0)));
            }

            // Each toy waits invisibly for 1.81 s while parked far above the stage at (509,2591),
            // then jumps to the slot where its hid ends and becomes visible, just before hid fades
            // at 1.9 s; for index 0 that slot is (1065,441).
            if (index == 0) {
                toy.addAction(
                        Actions.sequence(
                                Actions.alpha(
                                        0),
                                Actions.moveTo(509, 2591, 1.81f),
                                Actions.moveTo(1065, 441),
                                Actions.alpha(
                                        1)));
            }
            if (index == 1) {
                toy.addAction(
                        Actions.sequence(
                                Actions.alpha(
                                        0),
                                Actions.moveTo(509, 2591, 1.81f),
                                Actions.moveTo(222, 207),
                                Actions.alpha(
                                        1)));
            }
            if (index == 2) {
                toy.addAction(
                        Actions.sequence(
                                Actions.alpha(
                                        0),
                                Actions.moveTo(509, 2591, 1.81f),
                                Actions.moveTo(1126, 144),
                                Actions.alpha(
                                        1)));
            }
            if (index == 3) {
                toy.addAction(
                        Actions.sequence(
                                Actions.alpha(
                                        0),
                                Actions.moveTo(509, 2591, 1.81f),
                                Actions.moveTo(0, 439),
                                Actions.alpha(
                                        1)));
            }
            if (index == 4) {
                toy.addAction(
                        Actions.sequence(
                                Actions.alpha(
                                        0),
                                Actions.moveTo(509, 2591, 1.81f),
                                Actions.moveTo(0, 100),
                                Actions.alpha(
                                        1)));
            }
            if (index == 5) {
                toy.addAction(
                        Actions.sequence(
                                Actions.alpha(
                                        0),
                                Actions.moveTo(509, 2591, 1.81f),
                                Actions.moveTo(1394, 100),
                                Actions.alpha(
                                        1)));
            }
            if (index == 6) {
                toy.addAction(
                        Actions.sequence(
                                Actions.alpha(
                                        0),
                                Actions.moveTo(509, 2591, 1.81f),
                                Actions.moveTo(581, 531),
                                Actions.alpha(
                                        1)));
            }
            if (index == 7) {
                toy.addAction(
                        Actions.sequence(
                                Actions.alpha(
                                        0),
                                Actions.moveTo(509, 2591, 1.81f),
                                Actions.moveTo(313, 549),
                                Actions.alpha(
                                        1)));
            }
            toy.setRectangleBoundary();
            hid.setRectangleBoundary();

            // Only toy is tracked in a list; hid is reachable only through the stage.
            carpartList.add(toy);

            toy.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                    // Returning false for a placed piece means this touch's drag and up events are
                    // not sent to this listener, so a placed piece cannot be moved or counted
                    // twice.
                    if (!toy.dragable) return false;
                    // x and y are local to the piece and kept as the grab offset; the stage
                    // coordinates record where the touch began, used to send the piece back after
                    // a wrong drop.
                    toy.offsetY = y;
                    toy.offsetX = x;
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();


                    // Keeps the piece inside the play area: x from 0 to w minus its width, y from
                    // 120 to h minus its height.
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());


                    return true;

                }


                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {

                    if (!toy.dragable) return;
                    // Moving by the change in local coordinates keeps the grabbed point under the
                    // finger; a grab at local (20,10) followed by a drag event at local (35,4)
                    // moves the piece by (15,-6).
                    toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                    // Enlarged while held and brought in front of the other actors, then clamped
                    // to the same area as in touchDown.
                    toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                    toy.toFront();
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());

                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {


                    // Reset on every release so an earlier drop does not affect this one.
                    overForce = false;
                    // Outlines are checked in list order; the first one with a matching index ends
                    // the handler, while overlapping a wrong outline only sets overForce.
                    for (Siluette siluette : forceList) {
                        if (toy.overlaps(siluette, false)) {
                            overForce = true;
                            toy.toFront();
                            toy.addAction(Actions.scaleTo(1.1f, 1.1f));

                            if (toy.getAnimalIndex() == siluette.getForceIndex()) {
                                // Aligns the two origins: x1 is the outline's x plus the gap
                                // between the outline's and piece's origin x, so an outline at x
                                // 567 with origin x 40 and a piece with origin x 28 puts the piece
                                // at 579.
                                float x1 = siluette.getOriginX() - toy.getOriginX() + siluette.getX();
                                float y1 = siluette.getOriginY() - toy.getOriginY() + siluette.getY();

                                // Turned off before the piece is recorded, so touchDown refuses it
                                // from now on.
                                toy.dragable = false;
                                click.play();
                                toy.addAction(Actions.moveTo(x1, y1, 0.2f));
                                siluette.addAnimal(toy);
                                flaglist.add(toy);
                                // Fifteen pairs of stars burst near the piece, spread wider on
                                // each pass: pass i draws random values between -70i and 70i, so
                                // pass 0 gets 0; the size check means the last piece of the round
                                // spawns no stars.
                                for (int i = 0; i < 15; i++) {
                                    if (flaglist.size() < animalNameAll.length) {
                                        starV = new StarActor(star2Texture, toy.getX() + 150, MathUtils.random(i * (-70), i * (70)), toy.getY() + 50, MathUtils.random(i * (-70), i * (70)), colors[i]);
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture, toy.getX() + 150, MathUtils.random(i * (-70), i * (70)), toy.getY() + 50, MathUtils.random(i * (-70), i * (70)), colors[i]);
                                        mainStage.addActor(starN);

                                    }
                                }
                                toy.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)));

                                // Winning branch, reached once, when the eighth distinct piece is
                                // added.
                                if (flaglist.size() == animalNameAll.length) {
                                    hero2.addAction(Actions.alpha(0));
                                    for (HeroActor hero : carpartList) {
                                        hero.addAction(Actions.alpha(0));
                                    }
                                    for (Siluette siluette1 : forceList) {
                                        siluette1.addAction(Actions.alpha(0));
                                    }

                                    vehicleSound.play();
                                    // background2 becomes visible, and from now on update()
                                    // scrolls it.
                                    background2.addAction(Actions.sequence(
                                            Actions.alpha(1)));
                                    hero = new HeroActor();
                                    heroRegion = atlas.findRegion("hero");
                                    heroRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    hero.setTexture(heroRegion);
                                    hero.setPosition(400, 115);
                                    // The vehicle drives right to x 1800 in 2.9 s, hides, jumps to
                                    // -800, reappears, drives back to 400 in 1.75 s and ends with
                                    // a 30-unit bounce.
                                    hero.addAction(Actions.sequence(
                                            Actions.moveTo(1800, 115, 2.9f),
                                            Actions.alpha(
                                                    0),
                                            Actions.moveTo(-800, 115),
                                            Actions.alpha(
                                                    1),
                                            Actions.moveTo(400, 115, 1.75f),
                                            Actions.moveTo(370, 115, 0.2f),
                                            Actions.moveTo(400, 115, 0.5f)));

                                    // touchDown returns true so that touchUp is delivered; each
                                    // tap replays the drive-off with a quicker 1.9 s exit, and
                                    // actions added by a tap run alongside any still running.
                                    hero.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                                            return true;

                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            hero.addAction(Actions.sequence(
                                                    Actions.moveTo(1800, 115, 1.9f),
                                                    Actions.alpha(
                                                            0),
                                                    Actions.moveTo(-800, 115),
                                                    Actions.alpha(
                                                            1),
                                                    Actions.moveTo(400, 115, 1.75f),
                                                    Actions.moveTo(370, 115, 0.2f),
                                                    Actions.moveTo(400, 115, 0.5f)));


                                        }
                                    });
                                    mainStage.addActor(hero);

                                }
                                // Leaves after a match so the miss handling below does not run.
                                return;
                            }

                        }
                    }
                    // A drop on a wrong outline returns the piece over 0.2 s to where it sat at
                    // touchDown, the stage touch point minus the grab offset: a touch at (300,400)
                    // on local (20,10) gives (280,390). A drop on no outline leaves the piece
                    // where it was let go.
                    if (overForce) {

                        toy.addAction(Actions.moveTo(toy.originalX - (toy.offsetX), toy.originalY - (toy.offsetY), 0.2f));

                        toy.addAction(Actions.scaleTo(0.7f, 0.7f));
                    }
                    // Clamped again after release, with the same limits as in touchDown.
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());


                }
            });
            mainStage.addActor(hid);
            mainStage.addActor(toy);

        }

        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        back.setPosition(1420, 630);

        // Returning true from touchDown is what lets touchUp fire; touchUp stops the vehicle
        // sound, which may still be playing, and leaves for the menu.
        back.addListener(new InputListener() {

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                vehicleSound.stop();
                game.setScreen(new MainMenu(game));

            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }
        });
        mainStage.addActor(back);
        nextTexture = game.getAssetManager().get("menu/nextround.png");
        nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
        next.setSize(80, 80);
        next.setPosition(1500, 630);

        next.addListener(new InputListener() {

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Moves on only while next reports itself checked; the sound is stopped first so
                // it does not carry into the next screen.
                if (next.isChecked()){
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw35(game));}

            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }
        });
        mainStage.addActor(next);
        game.adsController.showAds(true);




        // Sized to the same world as the stage viewport.
        camera = new OrthographicCamera();

        camera.setToOrtho(false, h * viewWidth / viewHeight, h);


        // Reset on each show so the drop sound is timed from this screen's start.
        time = 0;
        spawnTimer = 0.0f;


    }

    @Override
    public void update(float delta) {


        // Reaches here only because show() catches the back key.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }




        // Counts up without limit; only the crossing of 1.71 s matters.
        spawnTimer += delta;
        // The drop sound fires once, on the frame whose running total passes 1.71 s. This is close
        // to the moment the hidden pieces finish their 0.8 + 0.8 + 0.1 s slide and nudge.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f) {
            dropSound.play(1.0f);
        }


        // Runs only after the round is won: with delta 0.016, time falls 2.016 per frame and wraps
        // to 0 on about the 794th frame, when it passes -1600.
        if (flaglist.size() == animalNameAll.length) {
            time -= delta + 2;
            if (time < -1600) {
                time = 0;
            }
            background2.setPosition(time, 0);
        }

    }


    @Override
    public void dispose() {
        // Destroys the actors this screen tracks, empties the lists, unloads the atlas from the
        // asset manager, which also disposes it, and disposes the stage last; sounds and textures
        // fetched with get stay in the manager.
        background.destroy();

        back.remove();
        for (HeroCorrect toyHero : carpartList) {
            toyHero.destroy();
        }
        carpartList.clear();
        for (Siluette siluette12 : forceList) {
            siluette12.destroy();
        }
        forceList.clear();
        for (HeroCorrect toyHero : flaglist) {
            toyHero.destroy();
        }
        flaglist.clear();
        game.getAssetManager().unload("1slide/34atlas.atlas");
        if (carAtlas != null) carAtlas.dispose();

        mainStage.dispose();


        if (spareTexture != null) spareTexture.dispose();



    }


    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Scroll input is reported as not handled.
        return false;
    }
}
