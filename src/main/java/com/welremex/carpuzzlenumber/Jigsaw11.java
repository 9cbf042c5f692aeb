/*
 * Runs one level of a drag-and-drop car puzzle on a scene2d stage. show loads two atlases, places
 * eight invisible drop targets and eight draggable parts, and animates each part from its target
 * spot out to a tray spot near the edges. A listener on each part keeps it inside the play area
 * while it is dragged. On release, the listener either snaps the part onto its matching target or
 * sends it back to where the drag began. The list of placed parts is the shared state: once it
 * holds all eight, the puzzle fades, a second background appears, a car with a looping wheel
 * animation drives off and back, and update scrolls that background. The back and next buttons,
 * and the device back key polled in update, leave the screen.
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
 * Car jigsaw screen: the car parts have to be dragged onto their matching silhouettes.
 */
public class Jigsaw11 extends BaseScreen {
    private final CarJigsaw game;
    /**
     * Loop counter used while building the parts in show; it is left at 8 afterwards, and the part
     * listeners never read it.
     */
    int currentIndex;
    /**
     * Parts already snapped onto their matching silhouette, in placement order; its size reaching
     * animalNameAll.length (8) is the win condition tested both in touchUp and in update.
     */
    private ArrayList<HeroCorrect> flaglist;
    /**
     * Per-star colours indexed by the star-burst loop counter, which runs from 0 to 14, so the
     * array needs at least 15 entries.
     */
    private Color[] colors;
    private Siluette siluette;
    private StarActor starV;
    private StarActor starN;
    private Texture spareTexture;
    private Texture star2Texture;
    private Texture star3Texture;
    private HeroActor comm;
    private TextureRegion siluetteRegion;
    private TextureRegion hero2Region;
    private TextureAtlas atlas;
    private TextureAtlas carAtlas;
    private TextureRegion toyRegion;
    private TextureRegion[] frames2;
    private Texture backgroundTexture;
    private Texture background2Texture;
    private HeroActor background;
    private HeroActor background2;
    private HeroActor hero2;
    private HeroActor hero;
    private Sound dropSound;
    private Sound vehicleSound;
    private Sound click;
    private Texture backTexture;
    private ImageButton back;
    private Texture nextTexture;
    private ImageButton next;
    private OrthographicCamera camera;
    private Animation animation2;
    private HeroActor carLoding;
    private Texture carDustTexture;
    private TextureRegion carRegion;
    private AnimatedActor weel;
    private Array framesArray2;
    /**
     * Set during touchUp when the released part overlaps at least one silhouette; if it is still
     * true after the loop, no overlapping silhouette matched and the part is sent back.
     */
    boolean overForce;
    private String[] animalNameAll;
    /**
     * All eight draggable parts, kept so completion can fade them and dispose can destroy them.
     */
    private ArrayList<HeroCorrect> carpartList;
    /**
     * The eight silhouettes used as drop targets, tested in list order on every release.
     */
    private ArrayList<Siluette> forceList;
    /**
     * Seconds accumulated since show, used to fire the audible drop sound exactly once.
     */
    private float spawnTimer;
    /**
     * Horizontal offset of background2 after completion; it counts down every frame and wraps back
     * to 0 below -1600.
     */
    private float time;

    /**
     * Stores the game, then calls create(); the stage, sounds and actors are built later, in show.
     */
    public Jigsaw11(CarJigsaw gam) {
        super(gam);
        this.game = gam;
        create();
    }

    @Override
    public void show() {
        // Both level atlases are queued, and finishLoading blocks until they are ready, so the
        // later get calls for them find them loaded.
        game.getAssetManager().load("anim/11carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/11atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();

        // The world keeps height h and takes its width from the viewWidth:viewHeight ratio; for
        // example, a 16:9 ratio with h of 900 gives a width of 1600.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));

        // Catching the back key keeps the platform from acting on it, so update can handle it and
        // return to the menu instead.
        Gdx.input.setInputProcessor(mainStage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // These sounds and the textures below are fetched with get only, so they must already be
        // loaded into the shared asset manager; AssetManager.get throws for an asset that is not
        // loaded.
        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/signalizacia_legko.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Played here at volume 0, so nothing is heard; the audible play comes from update.
        dropSound.play(0);

        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr2.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // background2 starts fully transparent and only becomes visible once the car is complete.
        background2.addAction(Actions.alpha(0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Fifteen entries alternating white and sky, one for each iteration of the star loop in
        // touchUp.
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
                Color.WHITE
        };

        atlas = (game.getAssetManager().get("1slide/11atlas.atlas"));
        carAtlas = (game.getAssetManager().get("anim/11carAtlas.atlas"));

        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Centres hero2 on w / 2, nudged 5 units left and 100 up from the bottom; it is faded out
        // on completion.
        hero2.setPosition(w / 2f - hero2.getWidth() / 2 - 5, 100);
        mainStage.addActor(hero2);

        // The drop-target names match animalNameAll entry for entry. The same atlas region is
        // drawn for a silhouette and for its part.
        String[] siluetteNames = {
                "a11",
                "a12",
                "a13",
                "a14",
                "a15",
                "a16",
                "a17",
                "a18",

        };

        forceList = new ArrayList<>();
        for (int i = 0; i < siluetteNames.length; i++) {
            siluette = new Siluette(siluetteNames[i]);
            siluetteRegion = atlas.findRegion(siluetteNames[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            // Alpha 0 hides the silhouette, but its rectangle boundary still counts for the
            // overlap test in touchUp.
            siluette.addAction(Actions.alpha(0));
            // These positions must match the correct1 positions below, index for index, because
            // correct1 starts on its silhouette and the snap in touchUp also lands there.
            if (i == 0) siluette.setPosition(989, 120);
            if (i == 1) siluette.setPosition(845, 138);
            if (i == 2) siluette.setPosition(600, 172);
            if (i == 3) siluette.setPosition(394, 123);
            if (i == 4) siluette.setPosition(692, 315);
            if (i == 5) siluette.setPosition(457, 413);
            if (i == 6) siluette.setPosition(531, 334);
            if (i == 7) siluette.setPosition(794, 220);

            forceList.add(siluette);
            mainStage.addActor(siluette);
        }

        animalNameAll = new String[]{
                "a11",
                "a12",
                "a13",
                "a14",
                "a15",
                "a16",
                "a17",
                "a18",
        };

        flaglist = new ArrayList<>();
        carpartList = new ArrayList<>();

        // Each index makes two actors from the same region. correct1 is shown on the target spot,
        // slides out to the tray and fades. toy is the draggable part: it stays hidden until that
        // slide is nearly over, then appears on the tray spot.
        for (currentIndex = 0; currentIndex < animalNameAll.length; currentIndex++) {
            HeroCorrect toy = new HeroCorrect(animalNameAll[currentIndex]);
            HeroCorrect correct1 = new HeroCorrect(animalNameAll[currentIndex]);
            toyRegion = atlas.findRegion(animalNameAll[currentIndex]);
            toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            correct1.setTexture(toyRegion);
            correct1.setOriginCenter();
            toy.setTexture(toyRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();
            if (currentIndex == 0) correct1.setPosition(989, 120);
            if (currentIndex == 1) correct1.setPosition(845, 138);
            if (currentIndex == 2) correct1.setPosition(600, 172);
            if (currentIndex == 3) correct1.setPosition(394, 123);
            if (currentIndex == 4) correct1.setPosition(692, 315);
            if (currentIndex == 5) correct1.setPosition(457, 413);
            if (currentIndex == 6) correct1.setPosition(531, 334);
            if (currentIndex == 7) correct1.setPosition(794, 220);

            // These scale actions run in parallel with the move sequence added below: correct1
            // holds full scale for 0.8 s, then drops to 0.7 to match the resting scale of toy.
            correct1.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.8f), Actions.scaleTo(0.7f, 0.7f)));
            // Parts rest at scale 0.7 in the tray; dragging raises them to 1.1, and a correct drop
            // settles them at 1.
            toy.addAction(Actions.scaleTo(0.7f, 0.7f));
            if (currentIndex == 0) {

                // Each correct1 path is a 0.8 s moveTo its own position (a hold), 0.8 s to the
                // tray spot, a 20-unit wiggle over 0.3 s, then an instant fade. For index 0 that
                // is (989,120), (1078,393), (1058,393), (1078,393), ending at 1.9 s.
                correct1.addAction(Actions.sequence(Actions.moveTo(989, 120, 0.8f), Actions.moveTo(1078, 393, 0.8f), Actions.moveTo(1058, 393, 0.1f), Actions.moveTo(1078, 393, 0.2f), Actions.alpha(0)));
            }
            if (currentIndex == 1) {

                correct1.addAction(Actions.sequence(
                        Actions.moveTo(845, 138, 0.8f),
                        Actions.moveTo(0, 483, 0.8f),
                        Actions.moveTo(20, 483, 0.1f),
                        Actions.moveTo(0, 483, 0.2f),
                        Actions.alpha(0)));
            }
            if (currentIndex == 2) {

                correct1.addAction(Actions.sequence(
                        Actions.moveTo(600, 172, 0.8f),
                        Actions.moveTo(50, 333, 0.8f),
                        Actions.moveTo(70, 333, 0.1f),
                        Actions.moveTo(50, 333, 0.2f),
                        Actions.alpha(0)));
            }
            if (currentIndex == 3) {

                correct1.addAction(Actions.sequence(
                        Actions.moveTo(394, 123, 0.8f),
                        Actions.moveTo(1376, 260, 0.8f),
                        Actions.moveTo(1356, 260, 0.1f),
                        Actions.moveTo(1376, 260, 0.2f),
                        Actions.alpha(0)));
            }
            if (currentIndex == 4) {
                correct1.addAction(Actions.sequence(
                        Actions.moveTo(692, 315, 0.8f),
                        Actions.moveTo(0, 100, 0.8f),
                        Actions.moveTo(20, 100, 0.1f),
                        Actions.moveTo(0, 100, 0.2f),
                        Actions.alpha(0)));
            }
            if (currentIndex == 5) {
                correct1.addAction(Actions.sequence(
                        Actions.moveTo(457, 413, 0.8f),
                        Actions.moveTo(1297, 100, 0.8f),
                        Actions.moveTo(1277, 100, 0.1f), Actions.moveTo(1297, 100, 0.2f),
                        Actions.alpha(0)));
            }
            if (currentIndex == 6) {
                correct1.addAction(Actions.sequence(Actions.moveTo(531, 334, 0.8f),
                        Actions.moveTo(263, 502, 0.8f),
                        Actions.moveTo(243, 502, 0.1f),
                        Actions.moveTo(263, 502, 0.2f),
                        Actions.alpha(0)));
            }
            if (currentIndex == 7) {
                correct1.addAction(Actions.sequence(Actions.moveTo(794, 220, 0.8f), Actions.moveTo(1230, 250, 0.8f), Actions.moveTo(1210, 250, 0.1f), Actions.moveTo(1230, 250, 0.2f), Actions.alpha(0)));
            }

            // The 1.81 s move happens while the part is still at alpha 0, so it only acts as a
            // wait. The part then jumps to the tray spot where correct1 ends and becomes visible,
            // 0.09 s before correct1 fades at 1.9 s. Each tray spot here must equal the end of the
            // matching correct1 path.
            if (currentIndex == 0) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(1078, 393), Actions.alpha(1)));
            }
            if (currentIndex == 1) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(0, 483), Actions.alpha(1)));
            }
            if (currentIndex == 2) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(50, 333), Actions.alpha(1)));
            }
            if (currentIndex == 3) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(1376, 260), Actions.alpha(1)));
            }
            if (currentIndex == 4) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(0, 100), Actions.alpha(1)));
            }
            if (currentIndex == 5) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(1297, 100), Actions.alpha(1)));
            }
            if (currentIndex == 6) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(263, 502), Actions.alpha(1)));
            }
            if (currentIndex == 7) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(1230, 250), Actions.alpha(1)));
            }
            toy.setRectangleBoundary();
            correct1.setRectangleBoundary();
            // Only toy is tracked in carpartList; correct1 stays on the stage at alpha 0.
            carpartList.add(toy);
            toy.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Locked parts (dragable false after a correct drop) refuse the touch by
                    // returning false, and scene2d then sends no drag or release events to this
                    // listener for that touch.
                    if (!toy.dragable) return false;
                    // offsetX/offsetY keep the grab point in the part's local space, and
                    // originalX/originalY keep the stage point of the touch; together they give
                    // the part's position when the drag began, which is used to send it back.
                    toy.offsetY = y;
                    toy.offsetX = x;
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();
                    // Clamps x to the range 0 to w minus the width, and y to the range 120 to h
                    // minus the height; the same four checks repeat in touchDragged and touchUp.
                    if (toy.getX() < 0) {
                        toy.setX(0);
                    }
                    if (toy.getX() + toy.getWidth() > w) {
                        toy.setX(w - toy.getWidth());
                    }
                    if (toy.getY() < 120) {
                        toy.setY(120);
                    }
                    if (toy.getY() + toy.getHeight() > h) {
                        toy.setY(h - toy.getHeight());
                    }
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!toy.dragable) return;
                    // x and y are local coordinates, so moving by their difference from the grab
                    // offset keeps the grabbed point under the finger. Grabbed at (20,30) with the
                    // finger now at local (25,28), the part moves by (5,-2).
                    toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                    // Enlarges the part while it is held, and toFront draws it above every other
                    // actor.
                    toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                    toy.toFront();
                    if (toy.getX() < 0) {
                        toy.setX(0);
                    }
                    if (toy.getX() + toy.getWidth() > w) {
                        toy.setX(w - toy.getWidth());
                    }
                    if (toy.getY() < 120) {
                        toy.setY(120);
                    }
                    if (toy.getY() + toy.getHeight() > h) {
                        toy.setY(h - toy.getHeight());
                    }
                }

                // Checks every silhouette the part overlaps. A matching one snaps and locks the
                // part and returns at once; a non-matching one only sets overForce, and the loop
                // continues.
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    overForce = false;
                    for (Siluette siluette : forceList) {
                        if (toy.overlaps(siluette, false)) {
                            overForce = true;

                            toy.toFront();
                            toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                            // Parts and silhouettes are paired through these two indices; both
                            // sets of actors are built from name lists in the same order.
                            if (toy.getAnimalIndex() == siluette.getForceIndex()) {
                                // Aligns the part's origin with the silhouette's origin. With both
                                // origins at (50,40) and the silhouette at (989,120), the target
                                // is (50 - 50 + 989, 40 - 40 + 120) = (989,120).
                                float moveToX = siluette.getOriginX() - toy.getOriginX() + siluette.getX();
                                float moveToY = siluette.getOriginY() - toy.getOriginY() + siluette.getY();
                                // Locking here means touchDown rejects this part from now on, so
                                // it cannot be dropped onto a silhouette again.
                                toy.dragable = false;
                                click.play();
                                toy.addAction(Actions.moveTo(moveToX, moveToY, 0.2f));

                                siluette.addAnimal(toy);
                                flaglist.add(toy);

                                // Fifteen pairs of stars, skipped on the final drop. The random
                                // range widens by 70 per step: i = 0 gives exactly 0, and i = 3
                                // draws from -210 to 210. colors[i] needs index 14 to exist.
                                for (int i = 0; i < 15; i++) {
                                    if (flaglist.size() < animalNameAll.length) {
                                        starV = new StarActor(star2Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i),
                                                toy.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i),
                                                toy.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                        mainStage.addActor(starN);
                                    }
                                }
                                // Queued alongside the 0.2 s snap move: a pop to 1.2 and back to 1
                                // over 0.4 s.
                                toy.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)));

                                // All parts placed: hide the puzzle and drive the assembled car across the screen
                                if (flaglist.size() == animalNameAll.length) {
                                    // These fades are instant. background2 turning visible pairs
                                    // with the scrolling in update, which tests the same size
                                    // condition.
                                    hero2.addAction(Actions.alpha(0));
                                    for (HeroActor part : carpartList) {
                                        part.addAction(Actions.alpha(0));
                                    }

                                    for (Siluette s : forceList) {
                                        s.addAction(Actions.alpha(0));
                                    }

                                    vehicleSound.play();

                                    background2.addAction(Actions.sequence(Actions.alpha(1)));
                                    String[] wheelFrameNames = {
                                            "carweel1",
                                            "carweel2",

                                    };
                                    // Two wheel frames from the car atlas loop at 0.15 s each,
                                    // giving a 0.3 s cycle.
                                    weel = new AnimatedActor();
                                    frames2 = new TextureRegion[2];
                                    for (int i = 0; i < 2; i++) {
                                        frames2[i] = carAtlas.findRegion(wheelFrameNames[i]);
                                        frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }
                                    framesArray2 = new Array(frames2);
                                    animation2 = new Animation(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    // Wheel and car are both scaled to 80%, and the wheel sits 20
                                    // units right of and 5 below the car. Every move below keeps
                                    // that offset: 1800/1820, -800/-780, 400/420.
                                    weel.setSize(weel.getWidth() * 0.8f, weel.getHeight() * 0.8f);
                                    weel.setPosition(420, 100);
                                    // Tapping the wheel replays the same drive as tapping the car.
                                    // This listener uses carLoding, which is assigned just below;
                                    // that works because its touchUp can only run on a later
                                    // touch.
                                    weel.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer,
                                                            int button) {
                                            vehicleSound.play();
                                            // The drive goes 1.9 s out to x 1800, hides and jumps
                                            // to -800 instantly, turns visible, then takes 1.75 s
                                            // back to 400, entering from the left.
                                            carLoding.addAction(Actions.sequence(
                                                    Actions.moveTo(1800, 105, 1.9f),
                                                    Actions.alpha(0), Actions.moveTo(-800, 105),
                                                    Actions.alpha(1),
                                                    Actions.moveTo(400, 105, 1.75f)));
                                            weel.addAction(Actions.sequence(
                                                    Actions.moveTo(1820, 100, 1.9f),
                                                    Actions.alpha(0), Actions.moveTo(-780, 100),
                                                    Actions.alpha(1),
                                                    Actions.moveTo(420, 100, 1.75f)));
                                            // Three dust puffs start 310 units left of the car's x
                                            // at the moment of the tap; the random arguments reach
                                            // at most 0, 100 and 200 for i = 0, 1 and 2.
                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310,
                                                        MathUtils.random(i * 100),
                                                        180,
                                                        MathUtils.random(i * 100));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });
                                    carLoding = new HeroActor();
                                    // Wrapping the atlas region in a new TextureRegion gives the
                                    // car actor its own region object.
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setSize(carLoding.getWidth() * 0.8f, carLoding.getHeight() * 0.8f);
                                    carLoding.setPosition(400, 105);
                                    // Same drive and dust as the wheel listener, so either actor
                                    // can be tapped.
                                    carLoding.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer,
                                                            int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(Actions.sequence(
                                                    Actions.moveTo(1800, 105, 1.9f),
                                                    Actions.alpha(0), Actions.moveTo(-800, 105),
                                                    Actions.alpha(1),
                                                    Actions.moveTo(400, 105, 1.75f)));
                                            weel.addAction(Actions.sequence(
                                                    Actions.moveTo(1820, 100, 1.9f), Actions.alpha(0),
                                                    Actions.moveTo(-780, 100), Actions.alpha(1),
                                                    Actions.moveTo(420, 100, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310,
                                                        MathUtils.random(i * 100),
                                                        180,
                                                        MathUtils.random(i * 100));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });

                                    // The car is added before the wheel, so the wheel draws on top
                                    // of it.
                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);
                                    // The first drive out takes 2.9 s instead of 1.9 s; the return
                                    // leg is the same 1.75 s.
                                    carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 105, 2.9f), Actions.alpha(0), Actions.moveTo(-800, 105), Actions.alpha(1), Actions.moveTo(400, 105, 1.75f)));
                                    weel.addAction(Actions.sequence(Actions.moveTo(1820, 100, 2.9f), Actions.alpha(0), Actions.moveTo(-780, 100), Actions.alpha(1), Actions.moveTo(420, 100, 1.75f)));
                                    // The car is still at x 400 when these puffs are made, so they
                                    // start at x 30.
                                    for (int i = 0; i < 3; i++) {
                                        starV = new StarActor(carDustTexture, carLoding.getX() - 370, MathUtils.random(i * 100),
                                                180, MathUtils.random(i * 100));
                                        mainStage.addActor(starV);
                                    }
                                }
                                // Returning skips the send-back and clamp steps below, so the snap
                                // move is left as queued.
                                return;
                            }
                        }
                    }
                    // Reached only when the part overlapped a silhouette but none matched. The
                    // part glides back to where the drag began: a touch at stage (300,400),
                    // grabbed at local (20,30), returns it to (280,370) at tray scale 0.7. A drop
                    // over no silhouette leaves the part where it was released.
                    if (overForce) {
                        toy.addAction(Actions.moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                        toy.addAction(Actions.scaleTo(0.7f, 0.7f));
                    }


                    // Clamping acts on the release position; it does not change the target of a
                    // queued move back.
                    if (toy.getX() < 0) {
                        toy.setX(0);
                    }
                    if (toy.getX() + toy.getWidth() > w) {
                        toy.setX(w - toy.getWidth());
                    }
                    if (toy.getY() < 120) {
                        toy.setY(120);
                    }
                    if (toy.getY() + toy.getHeight() > h) {
                        toy.setY(h - toy.getHeight());
                    }
                }
            });
            mainStage.addActor(correct1);
            mainStage.addActor(toy);
        }
        // The back button plays the click on press; on release, it stops vehicleSound and opens
        // MainMenu.
        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        back.setPosition(1420, 630);
        back.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                click.play();
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                vehicleSound.stop();
                game.setScreen(new MainMenu(game));
            }
        });
        mainStage.addActor(back);
        nextTexture = game.getAssetManager().get("menu/nextround.png");
        nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
        next.setSize(80, 80);
        next.setPosition(1500, 630);

        // Release switches to Jigsaw12 only when the button reports checked; otherwise the tap
        // just plays the click.
        next.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                click.play();
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw12(game));
                }
            }
        });
        mainStage.addActor(next);
        game.adsController.showAds(true);
        camera = new OrthographicCamera();
        // The camera uses the same world size as the stage viewport.
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        // Both timers restart each time show runs, so the drop sound and the scrolling count from
        // this moment.
        spawnTimer = 0f;
        time = 0;
    }

    @Override
    public void update(float delta) {

        // The back key is caught in show, so it is handled here by polling once per frame, with
        // the same exit as the back button.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }

        spawnTimer += delta;
        // The audible drop sound plays once, on the frame whose accumulated time passes 1.71 s,
        // around when the parts land in the tray after their 1.81 s wait.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f) {
            dropSound.play(1);
        }

        // Same win test as in touchUp, so the scrolling starts once the last part is placed.
        if (flaglist.size() == animalNameAll.length) {
            // Moves background2 left by delta + 2 each frame and wraps below -1600. At 60 fps that
            // is about 2.017 per frame, so one cycle lasts about 794 frames, roughly 13 s.
            time -= delta + 2;
            if (time < -1600) {
                time = 0;
            }
            background2.setPosition(time, 0);
        }

    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }


    @Override
    public void dispose() {
        // Destroys the actors this screen tracks and clears its lists. It unloads only the two
        // atlases that show loaded; the sounds and textures fetched with get stay in the asset
        // manager.
        background.destroy();
        back.remove();
        for (HeroCorrect toy : carpartList) {
            toy.destroy();
        }
        carpartList.clear();

        for (Siluette siluette1 : forceList) {
            siluette1.destroy();
        }
        forceList.clear();

        for (HeroCorrect toy : flaglist) {
            toy.destroy();
        }
        flaglist.clear();

        game.getAssetManager().unload("1slide/11atlas.atlas");
        game.getAssetManager().unload("anim/11carAtlas.atlas");
        // The stage is disposed after its actors have been destroyed.
        mainStage.dispose();
        // never loaded on this screen
        if (spareTexture != null) {
            spareTexture.dispose();
        }
    }
}
