/*
 * Runs one level of a drag-and-drop car jigsaw. show() loads two texture atlases and builds the
 * stage: backgrounds, eight invisible target outlines, eight draggable pieces with a guide copy
 * each, and back/next buttons. Each piece's listener keeps it inside the play area while dragged.
 * On release it checks the piece against every outline: a matching outline snaps the piece in and
 * records it in flaglist, and a wrong one sends it back. When flaglist holds all eight pieces, the
 * puzzle art fades, update() scrolls a second background, and a tappable car with an animated
 * wheel drives off and returns. dispose() destroys the listed actors and unloads the two atlases.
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
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;
import java.util.Iterator;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Змінні стосуються полігонів пазл: boolean overForce - перевіряє
 * зіткнення, щоб об'єкт повернувся до початкових координат, якщо він потрапив
 * на чужий полігон пазл. ArrayList<Siluette> forceList - масив полігонів
 * пазл. ArrayList<HeroCorrect> carpartList - об'єкти пазл. ArrayList<HeroCorrect>
 * flaglist - об'єкти пазл, що вже встановлені на свої місця.
 */

public class Jigsaw15 extends BaseScreen {
private final CarJigsaw game;
private Animation animation2;
private TextureAtlas carAtlas;
private TextureRegion[] frames2;
private Array framesArray2;
private Texture star3Texture;
private StarActor starN;
private TextureRegion hero2Region;
private HeroActor hero;
private HeroActor hero2;
private HeroActor comm;
private Sound vehicleSound;
private Sound dropSound;
/**
 * Returning false reports mouse-wheel scrolling as not handled by this screen.
 */
@Override
public boolean scrolled(float amountX, float amountY) {
    return false;
}
private ArrayList<Siluette> forceList;
private String[] animalNameAll;
/**
 * Used as the loop counter when the pieces are built in show(), so afterwards it holds 8, the
 * length of animalNameAll; the piece listeners capture their own toy rather than this index.
 */
int currentIndex;
private ArrayList<HeroCorrect> carpartList;
private ArrayList<HeroCorrect> flaglist;
private HeroActor background;
private HeroActor background2;
private HeroActor carLoding;
private AnimatedActor weel;
private Texture backgroundTexture;
private Texture background2Texture;
private TextureRegion toyRegion;
private TextureRegion siluetteRegion;
private Siluette siluette;
private TextureRegion carRegion;
private ImageButton back;
boolean overForce;
private Texture backTexture;
private Texture star2Texture;
private Texture carDustTexture;
private Texture spareTexture;
private Color[] colors;
private StarActor starV;
private TextureAtlas atlas;
private Texture nextTexture;
private ImageButton next;
private OrthographicCamera camera;
/**
 * Seconds since show() reset it; update() uses it to fire the drop sound once, shortly before the
 * pieces appear.
 */
private float spawnTimer;
/**
 * Horizontal offset of background2 once the puzzle is complete; it runs from 0 down past -1600 and
 * then wraps to 0.
 */
private float time;
private Sound click;

/**
 * Only stores the game and calls create(); the stage, actors and listeners are all built in
 * show().
 */
public Jigsaw15(CarJigsaw game) {
    super(game);
    this.game = game;
    create();
}

@Override
public void show() {
    // Only these two atlases are queued here; the sounds and single textures fetched below with
    // get() must already be loaded in the same asset manager, or get() fails.
    game.getAssetManager().load("anim/15carAtlas.atlas", TextureAtlas.class);
    game.getAssetManager().load("1slide/15atlas.atlas", TextureAtlas.class);
    // Blocks until everything queued is loaded, so the atlas lookups further down can run
    // synchronously.
    game.getAssetManager().finishLoading();
    // World height is h and width is scaled by viewWidth/viewHeight, so the FitViewport keeps that
    // aspect ratio and letterboxes on other screens.
    mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
    Gdx.input.setInputProcessor(mainStage);
    // Catching the Android back key stops the system from handling it; update() polls it and
    // returns to the main menu instead.
    Gdx.input.setCatchKey(Input.Keys.BACK, true);

    //звуки
    click = game.getAssetManager().get("sounds/hlop.ogg");
    vehicleSound = game.getAssetManager().get("sounds/policevoice.ogg");
    dropSound = game.getAssetManager().get("sounds/drop.ogg");
    dropSound.play(0f);

    //фон
    background = new HeroActor();
    backgroundTexture = game.getAssetManager().get("background/backgr1.png");
    backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    background.setTexture(backgroundTexture);
    background.setSize(w, h);
    background.setPosition(0, 0);
    mainStage.addActor(background);

    background2 = new HeroActor();
    background2Texture = game.getAssetManager().get("background/backgr11.png");
    background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    background2.setTexture(background2Texture);
    // background2 starts fully transparent; it is only made visible, and scrolled by update(),
    // after the last piece is placed.
    background2.addAction(alpha(0));
    mainStage.addActor(background2);

    //зірки та пил
    star2Texture = game.getAssetManager().get("menu/star2.png");
    star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    star3Texture = game.getAssetManager().get("menu/star3.png");
    star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
    carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    // Fifteen colours alternating white and sky blue, one for each pass of the 15-step star loop
    // in the piece listener, which indexes colors[i]; the array must keep at least 15 entries.
    colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE,
                                     Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE,
                                     Color.SKY, Color.WHITE};

    atlas = game.getAssetManager().get("1slide/15atlas.atlas");
    carAtlas = game.getAssetManager().get("anim/15carAtlas.atlas");

    //задній фон (пазли)
    hero2 = new HeroActor();
    hero2Region = atlas.findRegion("hero2");
    hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    hero2.setTexture(hero2Region);
    // Centres the board image horizontally, 5 units left of centre, with its bottom at y 140; the
    // outlines and guide pieces below are placed on top of it with absolute coordinates.
    hero2.setPosition(w / 2f - hero2.getWidth() / 2 - 5, 140);
    mainStage.addActor(hero2);

    //сілуети
    String[] siluetteNames = {"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
    forceList = new ArrayList<>();

    // This loop variable shadows the field currentIndex, so the field is left untouched here; the
    // bound 8 must equal the number of names.
    for (int currentIndex = 0; currentIndex < 8; currentIndex++) {
        siluette = new Siluette(siluetteNames[currentIndex]);

        siluetteRegion = atlas.findRegion(siluetteNames[currentIndex]);
        siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        siluette.setTexture(siluetteRegion);
        siluette.setOriginCenter();
        siluette.setRectangleBoundary();
        // Outlines are invisible and serve only as drop targets that touchUp tests pieces against.
        siluette.addAction(alpha(0f));
        // Target spots for each outline; the guide pieces below start at exactly these
        // coordinates, so any change must be made in both places.
        if (currentIndex == 0) siluette.setPosition(880, 160);
        if (currentIndex == 1) siluette.setPosition(887, 301);
        if (currentIndex == 2) siluette.setPosition(726, 208);
        if (currentIndex == 3) siluette.setPosition(501, 161);
        if (currentIndex == 4) siluette.setPosition(395, 194);
        if (currentIndex == 5) siluette.setPosition(520, 289);
        if (currentIndex == 6) siluette.setPosition(440, 233);
        if (currentIndex == 7) siluette.setPosition(904, 232);

        forceList.add(siluette);
        mainStage.addActor(siluette);
    }

    //елементи пазлу
    animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
    flaglist = new ArrayList<>();
    carpartList = new ArrayList<>();
    for (currentIndex = 0; currentIndex < animalNameAll.length; ++currentIndex) {
        // Two actors per name: toy is the piece the player drags, and correct1 is a guide copy
        // that starts on its target spot, slides to the piece's tray spot and fades out there.
        // Only toy goes into carpartList; correct1 is held only by the stage.
        HeroCorrect toy = new HeroCorrect(animalNameAll[currentIndex]);
        HeroCorrect correct1 = new HeroCorrect(animalNameAll[currentIndex]);

        toyRegion = atlas.findRegion(animalNameAll[currentIndex]);
        toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        correct1.setTexture(toyRegion);
        correct1.setOriginCenter();
        toy.setTexture(toyRegion);
        toy.setSize(toy.getWidth(), toy.getHeight());
        toy.setOriginCenter();

        // Same coordinates as the outline with the same index, so the guide starts exactly where
        // the piece belongs.
        if (currentIndex == 0) correct1.setPosition(880, 160);
        if (currentIndex == 1) correct1.setPosition(887, 301);
        if (currentIndex == 2) correct1.setPosition(726, 208);
        if (currentIndex == 3) correct1.setPosition(501, 161);
        if (currentIndex == 4) correct1.setPosition(395, 194);
        if (currentIndex == 5) correct1.setPosition(520, 289);
        if (currentIndex == 6) correct1.setPosition(440, 233);
        if (currentIndex == 7) correct1.setPosition(904, 232);

        // For piece 0 the guide stays on its target at (880, 160) for 0.8 s, then slides to the
        // tray spot (0, 546) in 0.8 s. It makes a 20-unit nudge right and back in 0.3 s and then
        // vanishes, about 1.9 s in total. The tray coordinates in all eight sequences must equal
        // the ones the matching toy jumps to below.
        if (currentIndex == 0) {
            correct1.addAction(sequence(

                moveTo(880, 160, 0.8f),
                moveTo(0, 546, 0.8f),
                moveTo(20, 546, 0.1f),
                moveTo(0, 546, 0.2f),
                alpha(0)

            ));
        }

        if (currentIndex == 1) {
            correct1.addAction(sequence(

                moveTo(887, 301, 0.8f),
                moveTo(0, 100, 0.8f),
                moveTo(20, 100, 0.1f),
                moveTo(0, 100, 0.2f),
                alpha(0)

            ));
        }

        if (currentIndex == 2) {
            correct1.addAction(sequence(

                moveTo(726, 208, 0.8f),
                moveTo(0, 285, 0.8f),
                moveTo(20, 285, 0.1f),
                moveTo(0, 285, 0.2f),
                alpha(0)

            ));
        }

        if (currentIndex == 3) {
            correct1.addAction(sequence(

                moveTo(501, 161, 0.8f),
                moveTo(793, 531, 0.8f),
                moveTo(773, 531, 0.1f),
                moveTo(793, 531, 0.2f),
                alpha(0)

            ));
        }

        if (currentIndex == 4) {
            correct1.addAction(sequence(

                moveTo(395, 194, 0.8f),
                moveTo(1457, 300, 0.8f),
                moveTo(1437, 300, 0.1f),
                moveTo(1457, 300, 0.2f),
                alpha(0)

            ));
        }

        if (currentIndex == 5) {
            correct1.addAction(sequence(

                moveTo(520, 289, 0.8f),
                moveTo(1279, 100, 0.8f),
                moveTo(1259, 100, 0.1f),
                moveTo(1279, 100, 0.2f),
                alpha(0)

            ));
        }

        if (currentIndex == 6) {
            correct1.addAction(sequence(

                moveTo(440, 233, 0.8f),
                moveTo(449, 528, 0.8f),
                moveTo(429, 528, 0.1f),
                moveTo(449, 528, 0.2f),
                alpha(0)

            ));
        }

        if (currentIndex == 7) {
            correct1.addAction(sequence(

                moveTo(904, 232, 0.8f),
                moveTo(1182, 524, 0.8f),
                moveTo(1162, 524, 0.1f),
                moveTo(1182, 524, 0.2f),
                alpha(0)

            ));
        }

        // The piece is hidden at once and spends 1.81 s moving to (509, 2591) while invisible,
        // which only serves as a delay. It then jumps to its tray spot, (0, 546) for piece 0, and
        // becomes visible, close to the moment its guide copy fades out at the same spot.
        if (currentIndex == 0) toy.addAction(sequence(
                alpha(0),
                moveTo(509, 2591, 1.81f),
                moveTo(0, 546),
                alpha(1)));
        if (currentIndex == 1) toy.addAction(sequence(
                alpha(0),
                moveTo(509, 2591, 1.81f),
                moveTo(0, 100),
                alpha(1)));
        if (currentIndex == 2) toy.addAction(sequence(
                alpha(0),
                moveTo(509, 2591, 1.81f),
                moveTo(0, 285),
                alpha(1)));
        if (currentIndex == 3) toy.addAction(sequence(
                alpha(0),
                moveTo(509, 2591, 1.81f),
                moveTo(793, 531),
                alpha(1)));
        if (currentIndex == 4) toy.addAction(sequence(
                alpha(0),
                moveTo(509, 2591, 1.81f),
                moveTo(1457, 300),
                alpha(1)));
        if (currentIndex == 5) toy.addAction(sequence(
                alpha(0),
                moveTo(509, 2591, 1.81f),
                moveTo(1279, 100),
                alpha(1)));
        if (currentIndex == 6) toy.addAction(sequence(
                alpha(0),
                moveTo(509, 2591, 1.81f),
                moveTo(449, 528),
                alpha(1)));
        if (currentIndex == 7) toy.addAction(sequence(
                alpha(0),
                moveTo(509, 2591, 1.81f),
                moveTo(1182, 524),
                alpha(1)));

        // The boundary set here is what overlaps() in touchUp compares against the outlines'
        // boundaries.
        toy.setRectangleBoundary();
        correct1.setRectangleBoundary();
        carpartList.add(toy);

        /*
        описуємо рух об'єкту пазл по сцені
         */
        toy.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning false means scene2d sends this listener no drag or up events for the
                // touch, so a piece already placed ignores all touches.
                if (!toy.dragable) {
                    return false;
                }
                // offsetX/offsetY is the grab point inside the piece in local coordinates, and
                // originalX/originalY is the same point in stage coordinates. originalX - offsetX
                // therefore gives the piece's x at grab time, which touchUp uses to send it back.
                toy.offsetY = y;
                toy.offsetX = x;
                toy.originalX = event.getStageX();
                toy.originalY = event.getStageY();

                // Keeps the piece inside the play area: x from 0 to w minus its width, y from 120
                // to h minus its height. For example, a 100-wide piece at x -15 is set to 0, and
                // one at y 90 is raised to 120.
                if (toy.getX() < 0f) toy.setX(0f);
                if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                if (toy.getY() < 120f) toy.setY(120f);
                if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());

                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (!toy.dragable)
                    return;
                // x and y are the pointer's current local coordinates, so subtracting the grab
                // offset moves the piece by exactly how far the pointer moved. A piece grabbed at
                // local (30, 40) with the pointer now at (35, 38) moves by (5, -2), which keeps
                // the grab point under the finger.
                toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                // An instant scale action is added on every drag event, so the piece stays
                // enlarged while it is dragged.
                toy.addAction(scaleTo(1.1f, 1.1f));
                toy.toFront();

                // The same clamp as in touchDown, applied after each move so the piece cannot be
                // dragged past the edges or below y 120.
                if (toy.getX() < 0f) toy.setX(0f);
                if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                if (toy.getY() < 120f) toy.setY(120f);
                if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Reset on every release; it becomes true if the piece overlaps any outline,
                // matching or not.
                overForce = false;
                // Walks all outlines. A match snaps the piece in and returns from touchUp straight
                // away, while an overlap with a wrong outline only sets overForce and lets the
                // loop go on.
                Iterator siluetteIterator = forceList.iterator();
                Siluette siluette;
                while (siluetteIterator.hasNext()) {
                    siluette = (Siluette) siluetteIterator.next();
                    if (toy.overlaps(siluette, false)) {
                        overForce = true;
                        toy.toFront();
                        toy.addAction(scaleTo(1.1F, 1.1F));
                        if (toy.getAnimalIndex() == siluette.getForceIndex()) {
                            roundNum:
                            {
                                // Target position for the piece: the outline's position, corrected
                                // by the difference between the two origins. Both origins are set
                                // to their centres, so equal-sized regions give dx =
                                // siluette.getX(); an outline at (880, 160) yields (880, 160).
                                float dx = siluette.getOriginX() - toy.getOriginX() +
                                           siluette.getX();
                                float dy = siluette.getOriginY() - toy.getOriginY() +
                                           siluette.getY();

                                // Disabled before snapping, so later touches on this piece are
                                // rejected in touchDown.
                                toy.dragable = false;
                                click.play();
                                toy.addAction(moveTo(dx, dy, 0.2f));
                                siluette.addAnimal(toy);
                                // flaglist grows by one per placed piece, and its size compared
                                // with the eight names decides when the puzzle is complete; a
                                // placed piece cannot be grabbed again, so it is never added
                                // twice.
                                flaglist.add(toy);

                                // Fifteen passes, each adding two stars, 30 in all, and only while
                                // pieces are still missing, so placing the last piece shows no
                                // stars. The random ranges widen with i: 0 to 0 for i = 0, and
                                // -210 to 210 for i = 3. toy.getX() is still the drop position,
                                // because the 0.2 s move queued above has not run yet.
                                for (int i = 0; i < 15; i++) {
                                    if (flaglist.size() < animalNameAll.length) {
                                        starV = new StarActor(star2Texture, toy.getX() + 150f,
                                                                                MathUtils.
                                                                                        random(
                                                                                                -70 *
                                                                                                i, 70 * i),
                                                                                toy.getY() +
                                                                                50f,
                                                                                MathUtils.random(
                                                                                        -70 * i,
                                                                                        70 * i),
                                                                                colors[i]);
                                        mainStage.addActor(starV);

                                        starN = new StarActor(star3Texture, toy.getX() + 150f,
                                                                                MathUtils.
                                                                                        random(
                                                                                                -70 *
                                                                                                i, 70 * i),
                                                                                toy.getY() +
                                                                                50f,
                                                                                MathUtils.random(
                                                                                        -70 * i,
                                                                                        70 * i),
                                                                                colors[i]);
                                        mainStage.addActor(starN);
                                    }
                                }
                                // A short pulse to 1.2 and back to 1.0 over 0.4 s, which also
                                // brings the piece down from the 1.1 drag scale.
                                toy.addAction(sequence(
                                        scaleTo(1.2f, 1.2f, 0.2f),
                                        scaleTo(1.0f, 1.0f, 0.2f)
                                ));

                                // Runs once, on the release that places the eighth piece.
                                if (flaglist.size() == animalNameAll.length) {
                                    // alpha with no duration is instant: the board, every piece
                                    // and every outline vanish at once.
                                    hero2.addAction(alpha(0f));
                                    HeroActor actor;
                                    for (Iterator iterator = carpartList.iterator();
                                        iterator.hasNext(); ) {
                                        actor = (HeroActor) iterator.next();
                                        actor.addAction(alpha(0f));
                                    }
                                    Siluette siluette1;
                                    for (Iterator iterator = forceList.iterator(); iterator.hasNext(); ) {
                                        siluette1 = (Siluette) iterator.next();
                                        siluette1.addAction(alpha(0f));
                                    }


                                    // vehicleSound is stopped on every exit from this screen, because
                                    // the sound can still be playing when the screen is replaced.
                                    vehicleSound.play();
                                    // Makes the second background visible; from now on update()
                                    // sees a full flaglist and scrolls it.
                                    background2.addAction(sequence(
                                            alpha(1)));

                                    // Two wheel frames shown 0.15 s each in a loop, so one full
                                    // wheel cycle takes 0.3 s.
                                    String[] wheelFrameNames = {"carweel1", "carweel2"};
                                    weel = new AnimatedActor();
                                    frames2 = new TextureRegion[2];
                                    for (int i = 0; i < 2; i++) {
                                        frames2[i] = carAtlas.findRegion(wheelFrameNames[i]);
                                        frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }

                                    framesArray2 = new Array(frames2);
                                    animation2 = new Animation(0.15f, framesArray2, Animation.PlayMode.LOOP);

                                    weel.setAnimation(animation2);
                                    weel.setPosition(580, 140);
                                    // carLoding is still null at this point; the listener reads
                                    // the field only when the wheel is tapped, after it has been
                                    // assigned below.
                                    weel.addListener(new InputListener() {

                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            // Returning true claims the touch, so touchUp is
                                            // delivered to this listener.
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // The car drives to x 1800 in 1.9 s, disappears, jumps
                                            // to -800, reappears and drives back to its rest spot
                                            // at 400 in 1.75 s.
                                            carLoding.addAction(sequence(
                                                    moveTo(1800, 130, 1.9f),
                                                    alpha(0),
                                                    moveTo(-800, 130),
                                                    alpha(1),
                                                    moveTo(400, 130, 1.75f)
                                            ));
                                            // The wheel runs the same timing with x always 180
                                            // greater than the car's (1980, -620, 580 against
                                            // 1800, -800, 400) and y 10 higher, so it stays in
                                            // place on the car body.
                                            weel.addAction(sequence(
                                                    moveTo(1980, 140, 1.9f),
                                                    alpha(0),
                                                    moveTo(-620, 140),
                                                    alpha(1),
                                                    moveTo(580, 140, 1.75f)
                                            ));
                                            // Three dust puffs 310 units left of the car's
                                            // position at tap time; random(100 * i) gives 0, then
                                            // 0 to 100, then 0 to 200.
                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310f,
                                                        MathUtils.random(100 * i),
                                                        180f,
                                                        MathUtils.random(100 * i));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });
                                    carLoding = new HeroActor();

                                    // Wraps the atlas region in a new TextureRegion before it is
                                    // given to the car actor.
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400, 130);
                                    // Tapping the car body starts the same drive-off and return as
                                    // tapping the wheel, so either actor can start it.
                                    carLoding.addListener(new InputListener() {

                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(sequence(
                                                    moveTo(1800, 130, 1.9f),
                                                    alpha(0),
                                                    moveTo(-800, 130),
                                                    alpha(1),
                                                    moveTo(400, 130, 1.75f)
                                            ));
                                            weel.addAction(sequence(
                                                    moveTo(1980, 140, 1.9f),
                                                    alpha(0),
                                                    moveTo(-620, 140),
                                                    alpha(1),
                                                    moveTo(580, 140, 1.75f)
                                            ));
                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310f,
                                                        MathUtils.random(100 * i),
                                                        180f,
                                                        MathUtils.random(100 * i));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });
                                    // The wheel is added after the car, so it is drawn on top of
                                    // it.
                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);
                                    // The first drive-off, started automatically, is slower than a
                                    // tapped one: 2.9 s out instead of 1.9 s, with the same 1.75 s
                                    // return.
                                    carLoding.addAction(sequence(
                                            moveTo(1800, 130, 2.9f),
                                            alpha(0),
                                            moveTo(-800, 130),
                                            alpha(1),
                                            moveTo(400, 130, 1.75f)
                                    ));
                                    weel.addAction(sequence(
                                            moveTo(1980, 140, 2.9f),
                                            alpha(0),
                                            moveTo(-620, 140),
                                            alpha(1),
                                            moveTo(580, 140, 1.75f)
                                    ));
                                    // Dust for the first drive-off sits 370 units left of the car
                                    // instead of the 310 used on taps.
                                    for (int i = 0; i < 3; i++) {
                                        starV = new StarActor(carDustTexture, carLoding.getX() - 370f,
                                                MathUtils.random(100 * i),
                                                180f,
                                                MathUtils.random(100 * i));
                                        mainStage.addActor(starV);
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
                // Only reached when no matching outline was found. If the piece overlapped a wrong
                // outline, it slides back over 0.2 s to where it was grabbed; a piece dropped on
                // empty space stays where it is. Its scale goes back to 1.0 in both cases.
                if (overForce) {
                    toy.addAction(moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                    toy.addAction(scaleTo(1.0f, 1.0f));
                }

                // Final clamp to the play area. It acts on the current position, before any queued
                // slide-back has moved the piece.
                if (toy.getX() < 0f) toy.setX(0f);
                if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                if (toy.getY() < 120f) toy.setY(120f);
                if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
            }
        });

        mainStage.addActor(correct1);
        mainStage.addActor(toy);
    }

    //кнопка переходу до головного меню
    backTexture = game.getAssetManager().get("menu/back1.png");
    backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
    back.setSize(80, 80);
    back.setPosition(1420, 630);
    // touchDown plays the click and claims the touch; touchUp leaves for the main menu.
    back.addListener(new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            click.play();
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Stops the car sound, asks the ads controller for an interstitial, then replaces this
            // screen with a new main menu.
            vehicleSound.stop();
            game.adsController.showInterstitial();
            game.setScreen(new MainMenu(game));
        }

    });
    mainStage.addActor(back);

    //кнопка переходу на наступну сцену
    nextTexture = game.getAssetManager().get("menu/nextround.png");
    nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
    next.setSize(80, 80);
    next.setPosition(1500, 630);
    next.addListener(new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            click.play();
            return true;
        }
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Navigation happens only when the button reports itself checked; a scene2d Button
            // toggles its checked state on each click.
            if (next.isChecked()) {
                vehicleSound.stop();
                game.adsController.showInterstitial();
                game.setScreen(new Jigsaw16(game));
            }
        }
    });
    mainStage.addActor(next);

    game.adsController.showAds(true);

    camera = new OrthographicCamera();
    // Same world size as the stage's viewport.
    camera.setToOrtho(false, h * viewWidth / viewHeight, h);
    // Both timers restart on each show(), so the drop sound and the background scroll begin again
    // from zero.
    spawnTimer = 0.0f;
    time = 0;
}

@Override
public void update(float delta) {
    // The back key is polled every frame here, since show() told the system to pass it to the app.
    if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
        vehicleSound.stop();
        game.setScreen(new MainMenu(game));
    }

    spawnTimer += delta;
    // The drop sound plays once, on the frame whose accumulated time passes 1.71 s, whatever
    // the frame rate.
    if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f)
        dropSound.play(1f);

    if (flaglist.size() == animalNameAll.length) {
        // Each frame moves the background left by delta plus 2 units. At 60 frames per second
        // (delta about 0.0167) that is about 2.02 units per frame. It passes -1600 after about 793
        // frames, around 13 seconds, and then snaps back to 0.
        time -= delta + 2;
        if (time < -1600) time = 0;
        background2.setPosition(time, 0);
    }
}

@Override
public void dispose() {
    // Actors are destroyed before the stage is disposed; pieces, outlines and placed pieces are
    // each handled through their own list.
    background.destroy();
    back.remove();

    for (HeroCorrect heroCorrect : carpartList) {
        heroCorrect.destroy();
    }
    carpartList.clear();

    for (Siluette siluette : forceList) {
        siluette.destroy();
    }
    forceList.clear();

    // Pieces in flaglist are the same objects as in carpartList, so placed pieces get destroy()
    // called a second time here.
    for (HeroCorrect heroCorrect : flaglist) {
        heroCorrect.destroy();
    }
    flaglist.clear();

    // Unloads only the two atlases queued in show(); the sounds and single textures fetched with
    // get() stay loaded in the asset manager.
    game.getAssetManager().unload("1slide/15atlas.atlas");
    game.getAssetManager().unload("anim/15carAtlas.atlas");
    mainStage.dispose();
    // текстура ніде не завантажується
    if (spareTexture != null) spareTexture.dispose();
}
}
