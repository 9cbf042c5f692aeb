/*
 * Runs one car jigsaw round on a libGDX stage. Eight pieces fly from their assembled spots out to
 * the edges, and the player drags each one back onto its matching silhouette. show builds
 * everything, including the drag listeners, and the lists forceList, carpartList and flaglist are
 * the state those listeners share. update times a single drop sound and, once the puzzle is
 * complete, scrolls the second background. When the last piece lands, the pieces and silhouettes
 * fade out and a car with a turning wheel drives across, replaying the drive on each tap; dispose
 * releases the actors, the two atlases and the stage.
 */
package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;

public class Jigsaw13 extends BaseScreen {
    private Texture backgroundTexture;
    private Texture star2Texture;
    private Texture star3Texture;
    private Texture carDustTexture;
    private Texture spareTexture;
    private Texture background2Texture;
    private HeroActor background2;
    private Sound dropSound;
    private TextureAtlas atlas;
    private HeroActor hero;
    private HeroActor hero2;
    /**
     * Eight invisible target silhouettes, one per piece, in the same order as siluetteNames;
     * touchUp checks every drop against each entry in list order.
     */
    private ArrayList<Siluette> forceList;
    private String[] animalNameAll;
    private Color[] colors;
    /**
     * Pieces already snapped into place. Its size reaching animalNameAll.length (8) is the one
     * completion test, used both in touchUp and in update.
     */
    private ArrayList<HeroCorrect> flaglist;
    /**
     * The draggable pieces, one per name; the completion handler fades every one of them out and
     * dispose destroys them.
     */
    private ArrayList<HeroCorrect> carpartList;
    private Sound vehicleSound;
    /**
     * Set in touchUp when the dropped piece overlaps any silhouette; it decides whether an
     * unmatched piece is sent back to where its drag began.
     */
    boolean overForce;
    private StarActor starV;
    private TextureAtlas carAtlas;
    private StarActor starN;
    private AnimatedActor weel;
    private Animation animation2;
    private TextureRegion heroRegion2;
    private TextureRegion[] frames2;
    private Array framesArray2;
    private HeroActor comm;
    private HeroActor carLoding;
    private TextureRegion toyRegion, carRegion;
    /**
     * Loop counter of the piece-building loop in show; the listeners capture the final toy rather
     * than this field, so its value of 8 after the loop does not affect them.
     */
    int currentIndex;
    private OrthographicCamera camera;
    private HeroActor background;
    private Texture backTexture, nextTexture;
    private ImageButton back, next;

    private Siluette siluette;
    private TextureRegion siluetteRegion;
    /**
     * Horizontal offset of background2 after completion; update lowers it each frame and wraps it
     * back to 0 once it drops below -1600.
     */
    private float time;
    private Sound click;
    private final CarJigsaw game;
    /**
     * Seconds since show reset it; update uses it only to time the one drop sound.
     */
    private float spawnTimer;

    public Jigsaw13(CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    @Override
    public void show() {
        // The two round atlases are queued and then loaded synchronously, so the findRegion calls
        // below can run at once. The sounds and textures fetched with get must already be loaded,
        // since AssetManager.get throws for an asset that is not.
        game.getAssetManager().load("anim/13carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/13atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();

        // The viewport is h high, and its width keeps the viewWidth:viewHeight ratio. Making the
        // stage the input processor routes touches to the actors, and catching BACK hands that key
        // to update instead of the system.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));//create a stage
        Gdx.input.setInputProcessor(mainStage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        click = game.getAssetManager().get("sounds/hlop.ogg", Sound.class);
        vehicleSound = game.getAssetManager().get("sounds/menu13.ogg", Sound.class);

        dropSound = game.getAssetManager().get("sounds/drop.ogg", Sound.class);
        dropSound.play(0f);

        // Added first, so it is drawn behind every other actor; it fills w by h from the origin.
        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png", Texture.class);
        backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        // background2 starts fully transparent and only becomes visible through alpha(1) when the
        // puzzle is completed; after that, update slides it left.
        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr8.png", Texture.class);
        background2Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        background2.setTexture(background2Texture);
        background2.addAction(alpha(0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png", Texture.class);
        star2Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        star3Texture = game.getAssetManager().get("menu/star3.png", Texture.class);
        star3Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        carDustTexture = game.getAssetManager().get("menu/car_dust1.png", Texture.class);
        carDustTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // Fifteen colours, one for each pass of the 15-pass star loop in touchUp, so colors[i]
        // stays in range; a change to that loop count needs a matching change here.
        colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};

        atlas = game.getAssetManager().get("1slide/13atlas.atlas", TextureAtlas.class);
        carAtlas = game.getAssetManager().get("anim/13carAtlas.atlas", TextureAtlas.class);

        hero2 = new HeroActor();
        heroRegion2 = atlas.findRegion("hero2");
        heroRegion2.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        hero2.setTexture(heroRegion2);
        // Centres hero2 horizontally, shifted 5 units left, at height 150.
        hero2.setPosition((w / 2f) - hero2.getWidth() / 2 - 5, 150);
        mainStage.addActor(hero2);

        // Order must match animalNameAll: the piece at index i and the silhouette at index i share
        // a name and a target position.
        String[] siluetteNames = {"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        //add and format Actors
        forceList = new ArrayList<Siluette>();

        for (int i = 0; i < 8; i++) {
            siluette = new Siluette(siluetteNames[i]);
            //set textures
            siluetteRegion = atlas.findRegion(siluetteNames[i]);
            siluetteRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            // Silhouettes stay invisible for the whole round. They serve only as drop targets, and
            // their positions are the spots the pieces snap to.
            siluette.addAction(alpha(0));
            if (i == 0) siluette.setPosition(735, 193);
            if (i == 1) siluette.setPosition(569, 169);
            if (i == 2) siluette.setPosition(829, 170);
            if (i == 3) siluette.setPosition(394, 207);
            if (i == 4) siluette.setPosition(500, 374);
            if (i == 5) siluette.setPosition(1025, 169);
            if (i == 6) siluette.setPosition(603, 288);
            if (i == 7) siluette.setPosition(913, 221);

            forceList.add(siluette);//add Actor to List
            mainStage.addActor(siluette);
        }

        // Same names and order as siluetteNames; its length of 8 is what the completion checks
        // compare flaglist against.
        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};

        //add and format Actors
        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();


        // For each name, two actors are built from the same region. correct is a copy with no
        // listener that plays the opening fly-out, and toy is the piece the player drags.
        for (currentIndex = 0; currentIndex < animalNameAll.length; currentIndex++) {
            final HeroCorrect toy = new HeroCorrect(animalNameAll[currentIndex]);
            final HeroCorrect correct = new HeroCorrect(animalNameAll[currentIndex]);
            //set textures
            toyRegion = atlas.findRegion(animalNameAll[currentIndex]);
            toyRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            correct.setTexture(toyRegion);
            correct.setOriginCenter();
            toy.setTexture(toyRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();
            // correct starts on the spot of silhouette i, so the opening shows each piece leaving
            // its assembled place.
            if (currentIndex == 0) correct.setPosition(735, 193);
            if (currentIndex == 1) correct.setPosition(569, 169);
            if (currentIndex == 2) correct.setPosition(829, 170);
            if (currentIndex == 3) correct.setPosition(394, 207);
            if (currentIndex == 4) correct.setPosition(500, 374);
            if (currentIndex == 5) correct.setPosition(1025, 169);
            if (currentIndex == 6) correct.setPosition(603, 288);
            if (currentIndex == 7) correct.setPosition(913, 221);

            // Each correct copy first holds still for 0.8 s (a moveTo to the point it already
            // occupies). It then flies 0.8 s to its tray spot, nudges 20 units and back in 0.3 s,
            // and turns invisible, 1.9 s in all. For index 0 that is (735,193) to (1124,512), then
            // 1104 and back to 1124, then alpha 0.
            if (currentIndex == 0) {
                correct.addAction(Actions.sequence(moveTo(735, 193, 0.8f), moveTo(1124, 512, 0.8f), moveTo(1104, 512, 0.1f), moveTo(1124, 512, 0.2f), alpha(0)));
            }
            if (currentIndex == 1)
                correct.addAction(Actions.sequence(moveTo(569, 169, 0.8f), moveTo(0, 547, 0.8f), moveTo(20, 547, 0.1f), moveTo(0, 547, 0.2f), alpha(0)));
            if (currentIndex == 2)
                correct.addAction(Actions.sequence(moveTo(829, 170, 0.8f), moveTo(0, 100, 0.8f), moveTo(20, 100, 0.1f), moveTo(0, 100, 0.2f), alpha(0)));
            if (currentIndex == 3)
                correct.addAction(Actions.sequence(moveTo(394, 207, 0.8f), moveTo(1323, 100, 0.8f), moveTo(1303, 100, 0.1f), moveTo(1323, 100, 0.2f), alpha(0)));
            if (currentIndex == 4)
                correct.addAction(Actions.sequence(moveTo(500, 374, 0.8f), moveTo(699, 574, 0.8f), moveTo(679, 574, 0.1f), moveTo(699, 574, 0.2f), alpha(0)));
            if (currentIndex == 5)
                correct.addAction(Actions.sequence(moveTo(1025, 169, 0.8f), moveTo(215, 352, 0.8f), moveTo(195, 352, 0.1f), moveTo(215, 352, 0.2f), alpha(0)));
            if (currentIndex == 6)
                correct.addAction(Actions.sequence(moveTo(603, 288, 0.8f), moveTo(459, 543, 0.8f), moveTo(439, 543, 0.1f), moveTo(459, 543, 0.2f), alpha(0)));
            if (currentIndex == 7)
                correct.addAction(Actions.sequence(moveTo(913, 221, 0.8f), moveTo(1389, 366, 0.8f), moveTo(1369, 366, 0.1f), moveTo(1389, 366, 0.2f), alpha(0)));

            // Each toy is hidden and parked off screen at (509,2591) for 1.81 s. It then jumps to
            // the tray spot its correct copy flew to and becomes visible, taking over just before
            // the copy vanishes at 1.9 s. The toy target for index i must equal the end point of
            // the correct sequence for index i.
            if (currentIndex == 0)
                toy.addAction(Actions.sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1124, 512), alpha(1)));
            if (currentIndex == 1)
                toy.addAction(Actions.sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(0, 547), alpha(1)));
            if (currentIndex == 2)
                toy.addAction(Actions.sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(0, 100), alpha(1)));
            if (currentIndex == 3)
                toy.addAction(Actions.sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1323, 100), alpha(1)));
            if (currentIndex == 4)
                toy.addAction(Actions.sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(699, 574), alpha(1)));
            if (currentIndex == 5)
                toy.addAction(Actions.sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(215, 352), alpha(1)));
            if (currentIndex == 6)
                toy.addAction(Actions.sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(459, 543), alpha(1)));
            if (currentIndex == 7)
                toy.addAction(Actions.sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1389, 366), alpha(1)));

            toy.setRectangleBoundary();
            correct.setRectangleBoundary();
            // Only the toy goes into carpartList; the correct copies are added to the stage but
            // kept in no list.
            carpartList.add(toy);

            //implement DragListener
            toy.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false for a locked piece means the stage delivers no drag or
                    // touchUp events to this listener for that touch.
                    if (!toy.dragable) return false;
                    // x and y are in the actor's local space, so offsetX and offsetY record where
                    // the finger grabbed the piece. originalX and originalY hold the same point in
                    // stage space, which touchUp uses to send the piece back.
                    toy.offsetY = y;// touch offset inside the Actor
                    toy.offsetX = x;// touch offset inside the Actor
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();

                    // Keeps the piece inside the play area: x from 0 to w minus its width, and y
                    // from 120 up to h minus its height. For example, a piece 200 wide at x =
                    // w-150 is set to w-200.
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());

                    return true;
                }

                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!toy.dragable) return;
                    // Moving by the current local touch minus the grab offset keeps the grabbed
                    // point under the finger; a touch 10 units right of it moves the piece 10
                    // right. toFront keeps the dragged piece above the others.
                    toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                    toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                    toy.toFront();

                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());

                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // The first silhouette that both overlaps and matches ends the handler with
                    // return. So the send-back code below runs only when no match was found.
                    overForce = false;
                    //check if HeroActor is over Force
                    for (Siluette force : forceList) {
                        if (toy.overlaps(force, false)) {
                            overForce = true;
                            toy.toFront();
                            toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                            //check if HeroActor animalIndex matches Force forceIndex
                            if (toy.getAnimalIndex() == force.getForceIndex()) {
                                // This lines up the toy's origin with the silhouette's origin. For
                                // example, a silhouette at x 735 with origin 60 and a toy with
                                // origin 60 gives localX = 735.
                                float localX = force.getOriginX() - toy.getOriginX() + force.getX();
                                float localY = force.getOriginY() - toy.getOriginY() + force.getY();

                                // Locking the piece first makes every later touchDown on it return
                                // false, so a snapped piece can't be dragged again or added to
                                // flaglist a second time.
                                toy.dragable = false;
                                click.play();

                                toy.addAction(Actions.moveTo(localX, localY, 0.2f));
                                force.addAnimal(toy);

                                flaglist.add(toy);//add correct HeroActor in flaglist

                                //star animate
                                for (int i = 0; i < 15; i++) {
                                    // Stars burst only for pieces before the last one, because on
                                    // the final piece flaglist already holds all 8. Their spread
                                    // grows with i: pass 0 gets random(0,0), and pass 14 gets
                                    // values from -980 to 980.
                                    if (flaglist.size() < animalNameAll.length) {
                                        starV = new StarActor(star2Texture, toy.getX() + 150, MathUtils.random(-i * 70, i * 70), toy.getY() + 50, MathUtils.random(-i * 70, i * 70), colors[i]);
                                        mainStage.addActor(starV);
                                        //star animate
                                        starN = new StarActor(star3Texture, toy.getX() + 150, MathUtils.random(-i * 70, i * 70), toy.getY() + 50, MathUtils.random(-i * 70, i * 70), colors[i]);
                                        mainStage.addActor(starN);
                                    }
                                }

                                // A quick grow to 1.2 and shrink back to 1, 0.2 s each, which also
                                // clears the 1.1 scale set during the drag.
                                Action jumpLetter = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f));
                                toy.addAction(jumpLetter);

                                //check if puzzle is completed
                                if (flaglist.size() == animalNameAll.length) {

                                    // Completion: hero2, every piece and every silhouette fade
                                    // out, background2 appears, and the car scene is built.
                                    hero2.addAction(alpha(0));

                                    for (HeroActor part : carpartList) {
                                        part.addAction(alpha(0));
                                    }
                                    for (Siluette siluette1 : forceList) {
                                        siluette1.addAction(alpha(0));
                                    }
                                    //show finish animation and sound

                                    vehicleSound.play();
                                    background2.addAction(Actions.sequence(alpha(1)));

                                    // Two wheel frames shown 0.15 s each in a loop, so the wheel
                                    // runs through a full cycle every 0.3 s.
                                    String[] wheelFrameNames = {"carweel1", "carweel2"};
                                    weel = new AnimatedActor();

                                    frames2 = new TextureRegion[2];

                                    for (int i = 0; i < 2; i++) {
                                        frames2[i] = carAtlas.findRegion(wheelFrameNames[i]);
                                        frames2[i].getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
                                    }
                                    framesArray2 = new Array(frames2);
                                    animation2 = new Animation(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    // The wheel sits 150 units right of and 5 below the car at
                                    // (400,145). Every drive keeps that gap: 1800 against 1950
                                    // going out, and -800 against -650 coming back in.
                                    weel.setPosition(550, 140);

                                    // The wheel and car listeners do the same thing, so a tap on
                                    // either one drives both. carLoding is assigned just below,
                                    // within this same handler, so it is set before any touch can
                                    // reach this listener.
                                    weel.addListener(new InputListener() {
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // The drive goes off screen to the right in 1.9 s,
                                            // hides, jumps past the left edge, shows again and
                                            // drives back to its start in 1.75 s. A tap during a
                                            // drive adds another sequence that runs together with
                                            // the one already in progress.
                                            carLoding.addAction(Actions.sequence(moveTo(1800, 145, 1.9f), alpha(0), moveTo(-800, 145), alpha(1), moveTo(400, 145, 1.75f)));
                                            weel.addAction(Actions.sequence(moveTo(1950, 140, 1.9f), alpha(0), moveTo(-650, 140), alpha(1), moveTo(550, 140, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                // Three dust puffs start 310 units left of the car's
                                                // current x at height 180; on passes 0, 1 and 2
                                                // their random values reach at most 0, 100 and 200.
                                                starV = new StarActor(carDustTexture, (carLoding.getX() - 310), MathUtils.random(i * 100), 180, MathUtils.random(i * 100));
                                                mainStage.addActor(starV);
                                            }
                                        }

                                        // touchDown must return true, or the stage would not send
                                        // touchUp to this listener.
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                    });

                                    carLoding = new HeroActor();
                                    // The TextureRegion copy shares the atlas texture, so the
                                    // filter set here applies to that atlas texture too.
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400, 145);

                                    carLoding.addListener(new InputListener() {
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(Actions.sequence(moveTo(1800, 145, 1.9f), alpha(0), moveTo(-800, 145), alpha(1), moveTo(400, 145, 1.75f)));
                                            weel.addAction(Actions.sequence(moveTo(1950, 140, 1.9f), alpha(0), moveTo(-650, 140), alpha(1), moveTo(550, 140, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, (carLoding.getX() - 310), MathUtils.random(i * 100), 180, MathUtils.random(i * 100));
                                                mainStage.addActor(starV);
                                            }
                                        }

                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                    });

                                    // The wheel is added after the car so it is drawn on top of
                                    // it.
                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);

                                    // The first drive starts by itself on completion and takes 2.9
                                    // s to leave the screen, instead of the 1.9 s used for taps.
                                    carLoding.addAction(Actions.sequence(moveTo(1800, 145, 2.9f), alpha(0), moveTo(-800, 145), alpha(1), moveTo(400, 145, 1.75f)));
                                    weel.addAction(Actions.sequence(moveTo(1950, 140, 2.9f), alpha(0), moveTo(-650, 140), alpha(1), moveTo(550, 140, 1.75f)));

                                    for (int i = 0; i < 3; i++) {
                                        // Same puffs as on a tap, but started 370 units left of
                                        // the car's start.
                                        starV = new StarActor(carDustTexture, (carLoding.getX() - 370), MathUtils.random(i * 100), 180, MathUtils.random(i * 100));
                                        mainStage.addActor(starV);
                                    }

                                }
                                // Ends touchUp after a match, so the piece is neither sent back
                                // nor clamped while it slides into place.
                                return;

                            }
                        }
                    }
                    //over a wrong silhouette: move back to where the drag started
                    if (overForce) {
                        // originalX - offsetX is the piece's x at touch-down: a touch at stage x
                        // 600 that grabbed the piece 40 units in gives 560. A piece dropped over
                        // no silhouette is not sent back; it stays where released, clamped below.
                        toy.addAction(Actions.moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                        toy.addAction(Actions.scaleTo(1f, 1f));
                    }
                    // A piece released with its 1.1 drag scale and over nothing is only held
                    // inside the play area, not rescaled.
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
                }
            });

            mainStage.addActor(correct);
            mainStage.addActor(toy);
        }

        backTexture = game.getAssetManager().get("menu/back1.png", Texture.class);
        backTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // touchDown plays the click and returns true so touchUp follows; touchUp then stops the
        // vehicle sound and opens the main menu.
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        back.setPosition(1420, 630);
        back.addListener(new InputListener() {
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                vehicleSound.stop();
                game.setScreen(new MainMenu(game));
            }

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

        });

        mainStage.addActor(back);

        nextTexture = game.getAssetManager().get("menu/nextround.png", Texture.class);
        nextTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
        next.setSize(80, 80);
        next.setPosition(1500, 630);
        next.addListener(new InputListener() {
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The round advances to Jigsaw14 only while the button reports checked; any other
                // tap just plays the click.
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw14(game));
                }
            }

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

        });

        mainStage.addActor(next);
        game.adsController.showAds(true);


        camera = new OrthographicCamera();
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);


        // Both timers restart each time show runs, so the drop-sound timing and the scroll start
        // fresh.
        spawnTimer = 0f;
        time = 0f;
    }

    @Override
    public void update(float delta) {
        // BACK is caught in show, so this is where it gets handled: it stops the vehicle sound and
        // returns to the main menu.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }

        spawnTimer += delta;
        // The drop sound plays once, on the frame whose running total passes 1.71 s, just before
        // the pieces reappear in the tray at 1.81 s. It never repeats after spawnTimer passes it.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f) dropSound.play(1f);

        // Runs every frame once all 8 pieces are placed. time falls by 2 plus delta each frame,
        // about 2.017 at 60 fps, so background2 slides left and wraps back to x 0 after about 794
        // frames, roughly 13 s.
        if (flaglist.size() == animalNameAll.length) {
            time -= delta + 2;
            if (time < -1600) time = 0;
            background2.setPosition(time, 0);
        }
    }

    @Override
    public void dispose() {
        // Destroys the actors, empties the lists and then disposes the stage that held them.
        background.destroy();
        back.remove();

        for (HeroCorrect part : carpartList) {
            part.destroy();
        }
        carpartList.clear();
        for (Siluette siluette1 : forceList) {
            siluette1.destroy();
        }
        forceList.clear();
        for (HeroCorrect part : flaglist) {
            part.destroy();
        }
        flaglist.clear();
        // Only the two atlases that show loaded are unloaded; sounds and textures fetched with get
        // stay in the asset manager.
        game.getAssetManager().unload("1slide/13atlas.atlas");
        game.getAssetManager().unload("anim/13carAtlas.atlas");
        mainStage.dispose();
        if (spareTexture != null) spareTexture.dispose();
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Returning false leaves scroll events unhandled by this screen.
        return false;
    }
}
