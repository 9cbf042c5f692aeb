/*
 * Runs one car jigsaw level as a libGDX screen. show() loads two atlases and builds eight
 * invisible silhouette targets. It also builds eight draggable pieces, which first fly from their
 * assembled spots out to a tray. A piece dropped on the silhouette with the matching index snaps
 * into place, locks and bursts stars. Once flaglist holds all eight pieces, the puzzle fades,
 * background2 scrolls in update(), and an animated car with a separate wheel actor drives across
 * and replays when tapped. The back and next buttons leave for MainMenu or Jigsaw1, and dispose()
 * releases the actors, both atlases and the stage.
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
 * The scene is built in show(), not in the constructor. The drag listeners, update() and dispose()
 * share the lists and timers held in these fields.
 */
public class Jigsaw39 extends BaseScreen {


    private HeroActor background;
    private Texture backgroundTexture;
    private Texture background2Texture;
    private HeroActor background2;

    /**
     * Seconds since show() reset it, summed from each frame's delta; update() uses it to time the
     * drop sound.
     */
    private float spawnTimer;
    /**
     * Current x of background2 once the puzzle is complete; it only decreases and wraps back to 0.
     */
    private float time;
    private TextureAtlas atlas;
    private TextureAtlas carAtlas;
    private TextureRegion siluetteRegion;
    private TextureRegion toyRegion;
    private TextureRegion hero2Region;
    private HeroActor hero;
    private HeroActor hero2;
    private Texture spareTexture;
    /**
     * Tint for each star in the placement burst, indexed by the burst's loop counter, so it needs
     * at least 15 entries.
     */
    private Color[] colors;
    private Texture star2Texture;
    private Texture star3Texture;
    private Texture carDustTexture;
    private StarActor starN;
    private StarActor starV;
    private Siluette siluette;
    private String animalNameAll[];
    /**
     * Every piece created in show(), in name order; used to fade them all at the end and to
     * destroy them in dispose().
     */
    private ArrayList<HeroCorrect> carpartList;
    /**
     * The eight silhouette targets that touchUp tests each dropped piece against.
     */
    private ArrayList<Siluette> forceList;
    /**
     * Pieces already snapped into place; its size reaching animalNameAll.length is the completion
     * test in both touchUp and update().
     */
    private ArrayList<HeroCorrect> flaglist;
    private TextureRegion[] frames2;
    private Animation animation2;
    private Array framesArray2;
    private Animation animation3;


    private AnimatedActor carLoding;
    private TextureRegion carRegion;
    private HeroActor comm;
    /**
     * Set by touchUp when the dropped piece overlapped at least one silhouette; it decides whether
     * a wrong drop is sent back.
     */
    boolean overForce;
    private Array framesArray3;

    private final CarJigsaw game;
    private Texture backTexture;
    /**
     * Only the loop counter for building pieces. The listeners capture their own final carPart, so
     * they never read it.
     */
    int currentIndex;
    private OrthographicCamera camera;
    private ImageButton back;
    private TextureRegion[] frames3;
    private AnimatedActor weel;
    private Texture nextTexture;
    private ImageButton next;
    private Sound click;
    private Sound dropSound;
    private Sound vehicleSound;


    public Jigsaw39(final CarJigsaw game) {
        super(game);
        this.game = game;
        // create() comes from the base class; the actors themselves are built later, when show()
        // runs.
        create();
    }

    @Override
    public void show() {
        // finishLoading blocks until both atlases, and anything else queued, are loaded.
        // AssetManager.get throws for an asset that is not loaded, so the sounds and textures
        // fetched below must already be in the manager.
        game.getAssetManager().load("anim/39carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/39atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();

        // The stage width is derived from the height to keep the viewWidth:viewHeight ratio; for
        // example h = 720 with a 16:9 ratio gives a width of 1280.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        // Catching BACK keeps the Android back key from closing the app; update() polls it
        // instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        click = game.getAssetManager().get("sounds/hlop.ogg", Sound.class);
        vehicleSound = game.getAssetManager().get("sounds/menu26.ogg", Sound.class);
        dropSound = game.getAssetManager().get("sounds/drop.ogg", Sound.class);
        // Played at volume 0, so this call makes no sound; the audible drop comes from update() at
        // 1.71 s.
        dropSound.play(0);

        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png", Texture.class);
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr16.png", Texture.class);
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // Added fully transparent; it becomes visible only when the last piece is placed.
        background2.addAction(Actions.alpha(0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png", Texture.class);
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        star3Texture = game.getAssetManager().get("menu/star3.png", Texture.class);
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        carDustTexture = game.getAssetManager().get("menu/car_dust1.png", Texture.class);
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // 15 entries, alternating WHITE and SKY, one for each value of v in the star burst.
        colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY,
                Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE,
                Color.SKY, Color.WHITE};

        atlas = game.getAssetManager().get("1slide/39atlas.atlas", TextureAtlas.class);
        carAtlas = game.getAssetManager().get("anim/39carAtlas.atlas", TextureAtlas.class);

        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Centers hero2 horizontally, shifted 5 px left, at y 140; getWidth is read after
        // setTexture so the region's size is used.
        hero2.setPosition(w / 2f - hero2.getWidth() / 2f - 5, 140);
        mainStage.addActor(hero2);

        String[] siluetteNames = {"a11", "a12", "a13", "a14", "a15",
                "a16", "a17", "a18"};
        forceList = new ArrayList<Siluette>();
        // The silhouettes stay at alpha 0, yet they are still tested with overlaps in touchUp. The
        // eight coordinates below must match the shadow start points set further down.
        for (int i = 0; i < 8; i++) {
            siluette = new Siluette(siluetteNames[i]);
            siluetteRegion = atlas.findRegion(siluetteNames[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            siluette.addAction(Actions.alpha(0));
            if (i == 0) {
                siluette.setPosition(673, 160);
            }
            if (i == 1) {
                siluette.setPosition(559, 389);
            }
            if (i == 2) {
                siluette.setPosition(958, 160);
            }
            if (i == 3) {
                siluette.setPosition(784, 186);
            }
            if (i == 4) {
                siluette.setPosition(369, 260);
            }
            if (i == 5) {
                siluette.setPosition(458, 160);
            }
            if (i == 6) {
                siluette.setPosition(1002, 274);
            }
            if (i == 7) {
                siluette.setPosition(553, 336);
            }
            forceList.add(siluette);
            mainStage.addActor(siluette);
        }

        // Same names in the same order as siluetteNames, so piece i and silhouette i come from the
        // same atlas region.
        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15",
                "a16", "a17", "a18"};
        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();


        for (currentIndex = 0; currentIndex < animalNameAll.length; currentIndex++) {
            // Each name yields two actors from one region. The shadow only plays the opening
            // animation, while carPart is the piece the player drags.
            final HeroCorrect carPart = new HeroCorrect(animalNameAll[currentIndex]);
            final HeroCorrect shadow = new HeroCorrect(animalNameAll[currentIndex]);
            toyRegion = atlas.findRegion(animalNameAll[currentIndex]);
            toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            shadow.setTexture(toyRegion);
            shadow.setOriginCenter();
            carPart.setTexture(toyRegion);
            carPart.setSize(carPart.getWidth(), carPart.getHeight());
            carPart.setOriginCenter();

            // The shadow starts on its silhouette's spot, so the car first appears assembled.
            if (currentIndex == 0) {
                shadow.setPosition(673, 160);
            }
            if (currentIndex == 1) {
                shadow.setPosition(559, 389);
            }
            if (currentIndex == 2) {
                shadow.setPosition(958, 160);
            }
            if (currentIndex == 3) {
                shadow.setPosition(784, 186);
            }
            if (currentIndex == 4) {
                shadow.setPosition(369, 260);
            }
            if (currentIndex == 5) {
                shadow.setPosition(458, 160);
            }
            if (currentIndex == 6) {
                shadow.setPosition(1002, 274);
            }
            if (currentIndex == 7) {
                shadow.setPosition(553, 336);
            }
            // Actions added with separate addAction calls run in parallel. The shadow grows to
            // scale 1 over 0.8 s and then drops at once to 0.7, the size carPart is given on the
            // next line.
            shadow.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.8f), Actions.scaleTo(0.7f, 0.7f)));
            carPart.addAction(Actions.scaleTo(0.7f, 0.7f));


            // Over 0.8 s each shadow moves onto its spot, then flies 0.8 s to its tray point. It
            // bounces 20 px over 0.1 s and back over 0.2 s, then hides at 1.9 s.
            if (currentIndex == 0) {
                shadow.addAction(Actions.sequence(Actions.moveTo(673, 160, 0.8f), Actions.moveTo(1222, 136, 0.8f),
                        Actions.moveTo(1222 - 20, 136, 0.1f), Actions.moveTo(1222, 136, 0.2f),
                        Actions.alpha(0)));
            }
            if (currentIndex == 1) {
                shadow.addAction(Actions.sequence(Actions.moveTo(559, 389, 0.8f), Actions.moveTo(522, 581, 0.8f),
                        Actions.moveTo(522, 581 - 20, 0.1f), Actions.moveTo(522, 581, 0.2f),
                        Actions.alpha(0)));
            }
            if (currentIndex == 2) {
                shadow.addAction(Actions.sequence(Actions.moveTo(958, 160, 0.8f), Actions.moveTo(0, 158, 0.8f),
                        Actions.moveTo(0 + 20, 158, 0.1f), Actions.moveTo(0, 158, 0.2f),
                        Actions.alpha(0)));
            }
            if (currentIndex == 3) {
                shadow.addAction(Actions.sequence(Actions.moveTo(784, 186, 0.8f), Actions.moveTo(5, 314, 0.8f),
                        Actions.moveTo(5 + 20, 314, 0.1f), Actions.moveTo(5, 314, 0.2f),
                        Actions.alpha(0)));
            }
            if (currentIndex == 4) {
                shadow.addAction(Actions.sequence(Actions.moveTo(369, 260, 0.8f), Actions.moveTo(1389, 129, 0.8f),
                        Actions.moveTo(1389 - 20, 129, 0.1f), Actions.moveTo(1389, 129, 0.2f),
                        Actions.alpha(0)));
            }
            if (currentIndex == 5) {
                shadow.addAction(Actions.sequence(Actions.moveTo(458, 160, 0.8f), Actions.moveTo(1320, 416, 0.8f),
                        Actions.moveTo(1320 - 20, 416, 0.1f), Actions.moveTo(1320, 416, 0.2f),
                        Actions.alpha(0)));
            }
            if (currentIndex == 6) {
                shadow.addAction(Actions.sequence(Actions.moveTo(1002, 274, 0.8f), Actions.moveTo(0, 556, 0.8f),
                        Actions.moveTo(0 + 20, 556, 0.1f), Actions.moveTo(0, 556, 0.2f),
                        Actions.alpha(0)));
            }
            if (currentIndex == 7) {
                shadow.addAction(Actions.sequence(Actions.moveTo(553, 336, 0.8f), Actions.moveTo(1007, 536, 0.8f),
                        Actions.moveTo(1007 - 20, 536, 0.1f), Actions.moveTo(1007, 536, 0.2f),
                        Actions.alpha(0)));
            }


            // The invisible 1.81 s move only spends time. Then the piece jumps to the same tray
            // point as its shadow and becomes visible while the shadow finishes its bounce. For
            // index 0, that point is (1222, 136) in both sequences.
            if (currentIndex == 0) {
                carPart.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1222, 136), Actions.alpha(1)));
            }
            if (currentIndex == 1) {
                carPart.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(522, 581), Actions.alpha(1)));
            }
            if (currentIndex == 2) {
                carPart.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(0, 158), Actions.alpha(1)));
            }
            if (currentIndex == 3) {
                carPart.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(5, 314), Actions.alpha(1)));
            }
            if (currentIndex == 4) {
                carPart.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1389, 129), Actions.alpha(1)));
            }
            if (currentIndex == 5) {
                carPart.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1320, 416), Actions.alpha(1)));
            }
            if (currentIndex == 6) {
                carPart.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(0, 556), Actions.alpha(1)));
            }
            if (currentIndex == 7) {
                carPart.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1007, 536), Actions.alpha(1)));
            }

            carPart.setRectangleBoundary();
            shadow.setRectangleBoundary();
            // Only carPart is listed and gets a listener; the shadow takes no input.
            carpartList.add(carPart);
            carPart.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false means the stage sends no touchDragged or touchUp for this
                    // touch, so a locked piece ignores input completely.
                    if (!carPart.dragable) {
                        return false;
                    }
                    // x and y are local to the piece; the stage point minus this offset is where
                    // touchUp sends a wrong drop back.
                    carPart.offsetY = y;
                    carPart.offsetX = x;
                    carPart.originalX = event.getStageX();
                    carPart.originalY = event.getStageY();
                    //Make sure the object doesn't go out of the screen:
                    if (carPart.getX() < 0) {
                        carPart.setX(0);
                    }
                    if (carPart.getX() + carPart.getWidth() > w) {
                        carPart.setX(w - carPart.getWidth());
                    }
                    // The lower limit is 120, not 0, which keeps pieces above the bottom band. The
                    // limits use the unscaled width and height.
                    if (carPart.getY() < 120) {
                        carPart.setY(120);
                    }
                    if (carPart.getY() + carPart.getHeight() > h) {
                        carPart.setY(h - carPart.getHeight());
                    }
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!carPart.dragable) {
                        return;
                    }
                    //Moving my actor using the offset to touchDown:
                    carPart.moveBy(x - carPart.offsetX, y - carPart.offsetY);
                    // moveBy adds how far the local touch point moved since the grab. For example,
                    // grabbed at (30, 40) and now at (36, 43), the piece moves by (6, 3), so the
                    // grab point stays under the finger; toFront then draws it above the other
                    // pieces.
                    carPart.addAction(Actions.scaleTo(1.1f, 1.1f));
                    carPart.toFront();
                    //Again, make sure the object doesn't go out of the screen:
                    if (carPart.getX() < 0) {
                        carPart.setX(0);
                    }
                    if (carPart.getX() + carPart.getWidth() > w) {
                        carPart.setX(w - carPart.getWidth());
                    }
                    if (carPart.getY() < 120) {
                        carPart.setY(120);
                    }
                    if (carPart.getY() + carPart.getHeight() > h) {
                        carPart.setY(h - carPart.getHeight());
                    }
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    // Runs only after touchDown returned true, so locked pieces never get here.
                    // overForce is reset on each drop because the field is shared by all pieces.
                    overForce = false;
                    for (Siluette siluette : forceList) {
                        // The loop keeps going after a wrong overlap, so a piece lying over
                        // several silhouettes can still find its matching one.
                        if (carPart.overlaps(siluette, false)) {
                            overForce = true;
                            carPart.toFront();
                            carPart.addAction(Actions.scaleTo(1.1f, 1.1f));
                            // A piece fits only when its getAnimalIndex equals the silhouette's
                            // getForceIndex.
                            if (carPart.getAnimalIndex() == siluette.getForceIndex()) {
                                // Lines up the two origins, which setOriginCenter placed at the
                                // centers. For a silhouette at (673, 160) whose origin matches the
                                // piece's origin, the piece moves to exactly (673, 160).
                                float newX = siluette.getOriginX() - carPart.getOriginX() + siluette.getX();
                                float newY = siluette.getOriginY() - carPart.getOriginY() + siluette.getY();
                                // Clearing dragable makes touchDown refuse this piece from now on;
                                // adding it to flaglist moves the completion count forward.
                                carPart.dragable = false;
                                click.play();
                                carPart.addAction(Actions.moveTo(newX, newY, 0.2f));
                                siluette.addAnimal(carPart);
                                flaglist.add(carPart);

                                // 15 rounds of two stars each, skipped for the final piece. The
                                // random spread widens with v: for v = 0 it is exactly 0, and for
                                // v = 3 it is from -210 to 210.
                                for (int v = 0; v < 15; v++) {
                                    if (flaglist.size() < animalNameAll.length) {

                                        starV = new StarActor(star2Texture, carPart.getX() + 150, MathUtils.random(-70 * v, 70 * v), carPart.getY() + 50, MathUtils.random(-70 * v, 70 * v), colors[v]);
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture, carPart.getX() + 150, MathUtils.random(-70 * v, 70 * v), carPart.getY() + 50, MathUtils.random(-70 * v, 70 * v), colors[v]);
                                        mainStage.addActor(starN);
                                    }
                                }
                                carPart.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)));

                                // Eight placed pieces end the puzzle. From this point update()
                                // also starts scrolling background2.
                                if (flaglist.size() == animalNameAll.length) {

                                    hero2.addAction(Actions.alpha(0));
                                    for (HeroActor part : carpartList) {
                                        part.addAction(Actions.alpha(0));
                                    }
                                    for (Siluette forc : forceList) {
                                        forc.addAction(Actions.alpha(0));
                                    }
                                    vehicleSound.play();
                                    background2.addAction(Actions.sequence(Actions.alpha(1)));

                                    // The wheels are a separate looping two-frame animation at
                                    // 0.15 s per frame, drawn over the car body.
                                    String[] wheelFrameNames = {"carweel1", "carweel2"};
                                    weel = new AnimatedActor();
                                    frames2 = new TextureRegion[2];
                                    for (int index = 0; index < 2; ++index) {
                                        frames2[index] = carAtlas.findRegion(wheelFrameNames[index]);
                                        frames2[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }
                                    framesArray2 = new Array<>(frames2);
                                    animation2 = new Animation<>(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    // The wheel sits 145 px right of the car at (400, 150). Every
                                    // move pair below keeps that gap (1800/1945, -800/-655,
                                    // 400/545) with equal durations, so the two travel together.
                                    weel.setPosition(545, 150);

                                    // This listener reads carLoding when it is touched, not when
                                    // it is created. carLoding is assigned a few lines below,
                                    // before either actor is added to the stage.
                                    weel.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // A tap replays the drive: off to the right in 1.9 s,
                                            // hide, jump off the left edge, show, and return in
                                            // 1.75 s.
                                            carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 150, 1.9f), Actions.alpha(0),
                                                    Actions.moveTo(-800, 150), Actions.alpha(1), Actions.moveTo(400, 150, 1.75f)));
                                            weel.addAction(Actions.sequence(Actions.moveTo(1945, 150, 1.9f), Actions.alpha(0),
                                                    Actions.moveTo(-655, 150), Actions.alpha(1), Actions.moveTo(545, 150, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                // carLoding.getX() is read before the new move has
                                                // advanced, so a tap while the car is parked at 400
                                                // puts the dust at x 90.
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(100 * i), 180, MathUtils.random(100 * i));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });

                                    String[] fragmentInfo3 = {"car1", "car2"};
                                    carLoding = new AnimatedActor();
                                    frames3 = new TextureRegion[2];
                                    for (int index = 0; index < 2; ++index) {
                                        frames3[index] = carAtlas.findRegion(fragmentInfo3[index]);
                                        frames3[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }
                                    framesArray3 = new Array<>(frames3);
                                    // The body alternates its two frames every 0.65 s, more slowly
                                    // than the wheels.
                                    animation3 = new Animation<>(0.65f, framesArray3, Animation.PlayMode.LOOP);
                                    carLoding.setAnimation(animation3);
                                    carLoding.setPosition(400, 150);

                                    carLoding.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 150, 1.9f), Actions.alpha(0),
                                                    Actions.moveTo(-800, 150), Actions.alpha(1), Actions.moveTo(400, 150, 1.75f)));
                                            weel.addAction(Actions.sequence(Actions.moveTo(1945, 150, 1.9f), Actions.alpha(0),
                                                    Actions.moveTo(-655, 150), Actions.alpha(1), Actions.moveTo(545, 150, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(100 * i), 180, MathUtils.random(100 * i));
                                                mainStage.addActor(starV);
                                            }

                                        }
                                    });


                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);

                                    // The first drive-out takes 2.9 s, while a replay takes 1.9 s;
                                    // the return leg is 1.75 s in both.
                                    carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 150, 2.9f), Actions.alpha(0),
                                            Actions.moveTo(-800, 150), Actions.alpha(1), Actions.moveTo(400, 150, 1.75f)));
                                    weel.addAction(Actions.sequence(Actions.moveTo(1945, 150, 2.9f), Actions.alpha(0),
                                            Actions.moveTo(-655, 150), Actions.alpha(1), Actions.moveTo(545, 150, 1.75f)));

                                    for (int i = 0; i < 3; i++) {
                                        // The car is still at 400 here, so this dust starts at x
                                        // 30.
                                        starV = new StarActor(carDustTexture, carLoding.getX() - 370, MathUtils.random(100 * i), 180, MathUtils.random(100 * i));
                                        mainStage.addActor(starV);
                                    }

                                }

                                // Returning here skips the send-back and the clamping below, so
                                // the 0.2 s snap move is left alone.
                                return;
                            }
                        }
                    }
                    // A piece dropped on a wrong silhouette returns to where it was grabbed and
                    // shrinks back to 0.7. A piece dropped on no silhouette stays where it was
                    // released, held inside the limits below.
                    if (overForce) {
                        carPart.addAction(Actions.moveTo(carPart.originalX - carPart.offsetX, carPart.originalY - carPart.offsetY, 0.2f));
                        carPart.addAction(Actions.scaleTo(0.7f, 0.7f));
                    }

                    //Make sure the object doesn't go out of the screen:
                    if (carPart.getX() < 0) {
                        carPart.setX(0);
                    }
                    if (carPart.getX() + carPart.getWidth() > w) {
                        carPart.setX(w - carPart.getWidth());
                    }
                    if (carPart.getY() < 120) {
                        carPart.setY(120);
                    }
                    if (carPart.getY() + carPart.getHeight() > h) {
                        carPart.setY(h - carPart.getHeight());
                    }
                }
            });
            // The shadow is added before carPart, so the piece draws over its shadow when both are
            // visible.
            mainStage.addActor(shadow);
            mainStage.addActor(carPart);
        }


        backTexture = game.getAssetManager().get("menu/back1.png", Texture.class);
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        // The size and position are in stage units, after the buttons' drawables are set.
        back.setSize(80, 80);
        back.setPosition(1420 , 630);
        back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            // InputListener sends touchUp to the actor that took touchDown even if the finger
            // lifts elsewhere, so releasing anywhere after pressing back leaves the screen.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The vehicle sound is stopped before leaving, so it does not carry over into the
                // next screen.
                vehicleSound.stop();
                game.adsController.showInterstitial();
                game.setScreen(new MainMenu(game));
            }

        });
        mainStage.addActor(back);

        nextTexture = game.getAssetManager().get("menu/nextround.png", Texture.class);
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
                // Moving to Jigsaw1 happens only when the button reports checked.
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.adsController.showInterstitial();
                    game.setScreen(new Jigsaw1(game));
                }
            }
        });
        mainStage.addActor(next);



        // Shows the ad banner for the time this screen is open.
        game.adsController.showAds(true);

        camera = new OrthographicCamera();
        // Same width as the stage viewport, derived from the height and the viewWidth:viewHeight
        // ratio.
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        spawnTimer = 0;
        time = 0;
    }


    @Override
    public void update(float delta) {

        // The BACK key is caught in show(), so it only reaches the game through this poll; the
        // vehicle sound is stopped just as the back button does.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }
        spawnTimer += delta;
        // The drop sound plays once, on the frame whose timer passes 1.71 s. That is shortly
        // before the pieces appear in the tray at 1.81 s.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f) {

            dropSound.play(1f);
        }


        // Each frame moves background2 left by 2 + delta. At 60 fps that is about 2.017 px a
        // frame, so x passes -1600 after roughly 793 frames, about 13 s, and snaps back to 0.
        if (flaglist.size() == animalNameAll.length) {

            time -= (delta + 2);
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

        // The stage and the atlases loaded for this screen are released here; after this call
        // none of these fields may be used.
        background.destroy();
        // The back button is only removed from the stage; mainStage.dispose() below takes care of
        // the rest of the stage.
        back.remove();
        for (HeroCorrect part : carpartList) {
            part.destroy();
        }
        carpartList.clear();
        for (Siluette forc : forceList) {

            forc.destroy();
        }
        forceList.clear();

        for (HeroCorrect part : flaglist) {

            part.destroy();
        }
        flaglist.clear();
        // Unloading the atlases invalidates every region taken from them, so no actor built from
        // these atlases may draw after this.
        game.getAssetManager().unload("1slide/39atlas.atlas");
        game.getAssetManager().unload("anim/39carAtlas.atlas");
        mainStage.dispose();
        // never loaded on this screen
        if (spareTexture != null) {
            spareTexture.dispose();
        }
    }
}
