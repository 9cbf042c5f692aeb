/*
 * Runs one car jigsaw round on a scene2d stage. show() loads two atlases and builds everything: a
 * backdrop, a hero2 image, eight target outlines, and for each of eight part names a decoy that
 * flies from its slot to a scatter spot and fades, plus a draggable piece that appears at that
 * same spot. Dropping a piece on its matching outline snaps it in and records it in flaglist. When
 * flaglist holds all eight, the puzzle fades and a car with a spinning wheel drives across a
 * scrolling backdrop. update() polls the Back key, times the landing sound and scrolls that
 * backdrop, and dispose() tears the actors down and unloads both atlases.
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
 * w, h, viewWidth, viewHeight and mainStage are not declared here and come from BaseScreen; show()
 * replaces mainStage with a new stage each time it runs.
 */
public class Jigsaw31 extends  BaseScreen {

    /**
     * Set during a drop when the piece overlaps any outline; if no outline accepts the piece, this
     * decides whether it is sent back to where the drag started.
     */
    boolean overForce;
    /**
     * Used only as the loop counter in show(). The piece listeners capture their own final toy
     * instead, so they never read it, and it is left at 8 afterwards.
     */
    int animalIndex;
    private TextureAtlas atlas, carAtlas;
    private Texture spareTexture,star2Texture, star3Texture, carDustTexture,backgroundTexture,backTexture, background2Texture, nextTexture;
    private TextureRegion siluetteRegion, partRegion, hero2Region, carRegion;
    private HeroActor background, hero,carLoding, comm, hero2;
    private HeroActor background2;
    private AnimatedActor weel;
    private Siluette siluette;
    private Sound click,dropSound, vehicleSound;
    private String[] animalNameAll;
    /**
     * The eight draggable pieces, in animalNameAll order; the decoys are not kept here.
     */
    private ArrayList<HeroCorrect> carpartList;
    /**
     * The eight target outlines, scanned in order on every drop.
     */
    private ArrayList<Siluette> forceList;
    /**
     * Pieces already snapped into place. A placed piece has dragable set to false, so its
     * touchDown declines the touch and it cannot be dropped and added a second time; a size of 8
     * marks the round complete.
     */
    private ArrayList<HeroCorrect> flaglist;
    /**
     * spawnTimer counts seconds since show() for the landing sound; time is background2's x offset
     * once the round is complete.
     */
    private float spawnTimer, time;
    private StarActor starN, starV;
    /**
     * Tint per star, indexed by the star loop counter 0 to 14, so it must keep at least 15
     * entries.
     */
    private Color[] colors;
    private Animation animation2;
    private Array framesArray2;
    private TextureRegion[] frames2;
    private ImageButton back,next;
    private OrthographicCamera camera;
    private final CarJigsaw game;

    /**
     * show() is where this class builds its stage and actors; Game.setScreen calls it after this
     * constructor has run.
     */
    public Jigsaw31(CarJigsaw game){
        super(game);
        this.game = game;
        create();
    }

    @Override
    public void show() {
        // finishLoading blocks until both atlases are ready, so the get calls further down find
        // them. The sounds and PNG textures fetched later get no load call here and must already
        // be loaded, since AssetManager.get throws for an asset that is not.
        game.getAssetManager().load("anim/31carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/31atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();
        // The width is h scaled by viewWidth/viewHeight, so the virtual area keeps that ratio at
        // height h.
        mainStage = new Stage(new FitViewport((h * viewWidth) / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        // Keeps the Android back key from reaching the system so update() can catch it and return
        // to the menu.
        Gdx.input.setCatchKey(Input.Keys.BACK , true);

        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/menu31.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Volume 0 makes this play inaudible; the audible play comes from update() at 1.71 s.
        dropSound.play(0.0f);
        //Background1
        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w,
                h);
        background.setPosition(0,
                0);
        mainStage.addActor(background);

        // Scrolling background shown once the car is assembled
        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr9.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // Starts fully transparent and becomes visible only when the last piece is placed.
        background2.addAction(Actions.alpha(0));
        mainStage.addActor(background2);

        //Spawn object
        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY,
                Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};
        atlas = game.getAssetManager().get("1slide/31atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/31carAtlas.atlas");

        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Centres hero2 horizontally, 5 px left of centre, with its bottom at y 120, the same
        // floor the drag clamps use.
        hero2.setPosition(w/2 - hero2.getWidth()/2 - 5, 120);
        mainStage.addActor(hero2);

        String[] siluetteNames = { "a11", "a12", "a13", "a14", "a15",
                "a16", "a17", "a18"};

        forceList = new ArrayList<Siluette>();

        // The count 8 matches siluetteNames. Each outline index gets the same coordinates as the
        // matching decoy's start below, so each decoy begins exactly on top of its outline.
        for (int index = 0; index < 8; index++) {
            siluette = new Siluette(siluetteNames[index]);
            siluetteRegion = atlas.findRegion(siluetteNames[index]);
            siluetteRegion.getTexture().setFilter(
                    Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            // The centred origin is what the snap formula in touchUp reads.
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            // Outlines are set to alpha 0 and serve only as drop targets.
            siluette.addAction(Actions.alpha(0));

            if (index == 0) {
                siluette.setPosition(887, 308);
            }
            if (index == 1) {
                siluette.setPosition(886, 140);
            }
            if (index == 2) {
                siluette.setPosition(712, 193);
            }
            if (index == 3) {
                siluette.setPosition(504, 140);
            }
            if (index == 4) {
                siluette.setPosition(507, 243);
            }
            if (index == 5) {
                siluette.setPosition(710, 346);
            }
            if (index == 6) {
                siluette.setPosition(905, 262);
            }
            if (index == 7) {
                siluette.setPosition(719, 313);
            }
            forceList.add(siluette);
            mainStage.addActor(siluette);
        }


        animalNameAll = new String[]{"a11","a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();

        // Each name yields two actors from one atlas region. toy is the draggable piece and is
        // final because the listener below captures it; toy2 is the decoy that shows the part
        // leaving its slot.
        for (animalIndex = 0; animalIndex < animalNameAll.length; animalIndex++) {

            final HeroCorrect toy = new HeroCorrect(animalNameAll[animalIndex]);
            HeroCorrect toy2 = new HeroCorrect(animalNameAll[animalIndex]);

            partRegion = atlas.findRegion(animalNameAll[animalIndex]);
            partRegion.getTexture().setFilter(
                    Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
            toy2.setTexture(partRegion);
            toy2.setOriginCenter();
            toy.setTexture(partRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();

            if (animalIndex == 0) {
                toy2.setPosition(887, 308);
            }
            if (animalIndex == 1) {
                toy2.setPosition(886, 140);
            }
            if (animalIndex == 2) {
                toy2.setPosition(712, 193);
            }
            if (animalIndex == 3) {
                toy2.setPosition(504, 140);
            }
            if (animalIndex == 4) {
                toy2.setPosition(507, 243);
            }
            if (animalIndex == 5) {
                toy2.setPosition(710, 346);
            }
            if (animalIndex == 6) {
                toy2.setPosition(905, 262);
            }
            if (animalIndex == 7) {
                toy2.setPosition(719, 313);
            }


            // Each decoy sequence takes 1.9 s: a 0.8 s moveTo its current spot that holds it
            // still, a 0.8 s flight to the scatter spot, a 20 px nudge and return over 0.3 s, then
            // an instant fade. For index 0 that is: hold at (887, 308), fly to (0, 100), shake to
            // (20, 100) and back, vanish. Index 6 nudges down, from y 526 to 506, instead of
            // sideways.
            if (animalIndex == 0) {
                toy2.addAction(Actions.sequence(Actions.moveTo(887, 308, 0.8f), Actions.moveTo(0, 100, 0.80f),
                        Actions.moveTo(20, 100, 0.1f),
                        Actions.moveTo(0, 100, 0.2f), Actions.alpha(0f)));

            }
            if (animalIndex == 1) {
                toy2.addAction(Actions.sequence(Actions.moveTo(886, 140, 0.8f), Actions.moveTo(0, 502, 0.80f),
                        Actions.moveTo(20, 502, 0.1f),
                        Actions.moveTo(0, 502, 0.2f), Actions.alpha(0f)));

            }
            if (animalIndex == 2) {
                toy2.addAction(Actions.sequence(Actions.moveTo(712, 193, 0.8f),Actions.moveTo(1058, 511, 0.80f),
                        Actions.moveTo(1038, 511, 0.1f),
                        Actions.moveTo(1058, 511, 0.2f), Actions.alpha(0f)));

            }
            if (animalIndex == 3) {
                toy2.addAction(Actions.sequence(Actions.moveTo(504, 140, 0.8f),Actions.moveTo(1340, 420, 0.80f),
                        Actions.moveTo(1320, 420, 0.1f),
                        Actions.moveTo(1340, 420, 0.2f), Actions.alpha(0f)));

            }
            if (animalIndex == 4) {
                toy2.addAction(Actions.sequence(Actions.moveTo(507, 243, 0.8f),Actions.moveTo(1378, 100, 0.80f),
                        Actions.moveTo(1358, 100, 0.1f),
                        Actions.moveTo(1378, 100, 0.2f), Actions.alpha(0f)));

            }
            if (animalIndex == 5) {
                toy2.addAction(Actions.sequence(Actions.moveTo(710, 346, 0.8f),Actions.moveTo(0, 256, 0.80f),
                        Actions.moveTo(20, 256, 0.1f),
                        Actions.moveTo(0, 256, 0.2f), Actions.alpha(0f)));

            }
            if (animalIndex == 6) {
                toy2.addAction(Actions.sequence(Actions.moveTo(905, 262, 0.8f),Actions.moveTo(299, 526, 0.80f),
                        Actions.moveTo(299, 506, 0.1f),
                        Actions.moveTo(299, 526, 0.2f), Actions.alpha(0f)));

            }
            if (animalIndex == 7) {
                toy2.addAction(Actions.sequence(Actions.moveTo(719, 313, 0.8f),Actions.moveTo(280, 216, 0.80f),
                        Actions.moveTo(260, 216, 0.1f),
                        Actions.moveTo(280, 216, 0.2f), Actions.alpha(0f)));

            }

            // Each piece stays invisible while a 1.81 s move runs, so that move only acts as a
            // delay. It then jumps to the same scatter spot its decoy flies to and turns opaque at
            // 1.81 s, just before the decoy fades at 1.9 s. Index 0 ends at (0, 100), where decoy
            // 0 lands.
            if (animalIndex == 0) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(0, 100), Actions.alpha(1f)));
            }
            if (animalIndex == 1) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(0, 502), Actions.alpha(1f)));
            }
            if (animalIndex == 2) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1058, 511), Actions.alpha(1f)));
            }
            if (animalIndex == 3) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1340, 420), Actions.alpha(1f)));
            }
            if (animalIndex == 4) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1378, 100), Actions.alpha(1f)));
            }
            if (animalIndex == 5) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(0, 256), Actions.alpha(1f)));
            }
            if (animalIndex == 6) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(299, 526), Actions.alpha(1f)));
            }
            if (animalIndex == 7) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(280, 216), Actions.alpha(1f)));
            }
            toy.setRectangleBoundary();
            toy2.setRectangleBoundary();
            carpartList.add(toy);

            // touchDown must return true for touchDragged and touchUp to reach this listener, so
            // returning false for a placed piece shuts off all further dragging of it.
            toy.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x,
                                         float y, int pointer, int button) {
                    if (toy.dragable == false) {
                        return false;
                    }
                    // x and y are in the piece's local coordinates, so the offset is the grab
                    // point inside the piece. The stage position at press minus this offset gives
                    // the piece's position at press, used as the return point for a rejected drop.
                    toy.offsetY = y;
                    toy.offsetX = x;
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();

                    // Keeps the piece within x 0 to w minus its width and y 120 to h minus its
                    // height. If w were 1600, a 200 px piece at x 1500 would be put back to 1400.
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
                public void touchDragged(InputEvent event, float x,
                                         float y, int pointer) {
                    if (toy.dragable == false) {
                        return;
                    }
                    // Moving by the local touch point minus the grab offset keeps the same spot of
                    // the piece under the finger. Grabbed at local (30, 40) and now reported at
                    // (45, 38), the piece moves by (15, -2).
                    toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                    // Instant enlarge to 1.1 while held; toFront draws the held piece above the
                    // other actors.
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

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {

                    // Reset on every drop so an earlier overlap cannot carry over.
                    overForce = false;
                    for (Siluette siluette : forceList) {
                        // A piece overlapping a non-matching outline sets overForce, and the loop
                        // goes on to the next outline, so a matching outline further in the list
                        // can still take it.
                        if (toy.overlaps(siluette, false)) {

                            overForce = true;
                            toy.toFront();
                            toy.addAction(Actions.scaleTo(1.1f, 1.1f));

                            if (toy.getAnimalIndex() == siluette
                                    .getForceIndex()) {
                                // Places the piece so its centre sits on the outline's centre,
                                // since both origins are centred. An outline at x 887 that is 100
                                // wide has origin 50; a piece 80 wide has origin 40, so forcedx is
                                // 887 + 50 - 40 = 897.
                                float forcedx = siluette.getOriginX()
                                        - toy.getOriginX() + siluette.getX();
                                float forcedy = siluette.getOriginY()
                                        - toy.getOriginY() + siluette.getY();
                                toy.dragable = false;
                                click.play();
                                toy.addAction(Actions.moveTo(forcedx,
                                        forcedy, 0.2f));
                                siluette.addAnimal(toy);
                                // The star loop and the completion check below both read the size
                                // after this add.
                                flaglist.add(toy);

                                // Spawn stars around the placed part
                                for (int index = 0; index < 15; index++) {
                                    // This check is false on the last placement, so the final
                                    // piece gets no stars; each earlier placement adds 30, two per
                                    // pass. The random range widens with index, from 0 at index 0
                                    // to between -980 and 980 at index 14.
                                    if (flaglist.size() < animalNameAll.length) {

                                        starV = new StarActor(star2Texture,
                                                toy.getX() + 150,
                                                MathUtils.random(-70 * index,
                                                        70 * index),
                                                toy.getY() + 50,
                                                MathUtils.random(-70 * index,
                                                        70 * index),
                                                colors[index]);

                                        mainStage.addActor(starV);

                                        starN = new StarActor(star3Texture,
                                                toy.getX() + 150,
                                                MathUtils.random(-70 * index,
                                                        70 * index),
                                                toy.getY() + 50,
                                                MathUtils.random(-70 * index,
                                                        70 * index),
                                                colors[index]);
                                        mainStage.addActor(starN);

                                    }
                                }
                                // Pulses to 1.2 and settles at 1.0 over 0.4 s, which also clears
                                // the 1.1 drag scale.
                                toy.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f),Actions.scaleTo(1f, 1f, 0.2f)));

                                // All parts placed: replace the puzzle with the driving car
                                if (flaglist.size() == animalNameAll.length) {
                                    hero2.addAction(Actions.alpha(0));
                                    for (HeroActor toy : carpartList){
                                        toy.addAction(Actions.alpha(0));
                                    }
                                    for (Siluette siluett: forceList){
                                        siluett.addAction(Actions.alpha(0));
                                    }

                                    vehicleSound.play();
                                    background2.addAction(Actions.sequence(Actions.alpha(1)));

                                    // Two frames at 0.15 s each, looped, give a 0.3 s wheel cycle.
                                    String[] weelNames = { "carweel1", "carweel2"};
                                    weel = new AnimatedActor();
                                    frames2 = new TextureRegion[2];
                                    for (int i = 0; i < 2; i++) {
                                        frames2[i] = carAtlas.findRegion(weelNames[i]);
                                        frames2[i].getTexture().setFilter(
                                                Texture.TextureFilter.Linear,
                                                Texture.TextureFilter.Linear);}
                                    framesArray2 = new Array(frames2);
                                    animation2 = new Animation(0.15f, framesArray2,
                                            Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    // The wheel sits 120 px right of and 30 px above the car at
                                    // (400, 90). Every drive sequence keeps that gap (1800/1920,
                                    // -800/-680, 400/520), so the two move as one.
                                    weel.setPosition(520, 120);
                                    weel.addListener(new InputListener(){
                                        @Override
                                        public void touchUp(InputEvent event,
                                                            float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // carLoding is assigned just after this listener is
                                            // registered, and it is read only when the wheel is
                                            // tapped, by which time it is set. Each replay drives
                                            // right in 1.9 s, hides, jumps off screen to the left,
                                            // reappears and returns in 1.75 s.
                                            carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 90, 1.9f),
                                                    Actions.alpha(0),Actions.moveTo(-800, 90), Actions.alpha(1), Actions.moveTo(400, 90, 1.75f)));
                                            weel.addAction(Actions.sequence(Actions.moveTo(1920, 120, 1.9f),
                                                    Actions.alpha(0), Actions.moveTo(-680, 120), Actions.alpha(1), Actions.moveTo(520, 120, 1.75f)));

                                            for (int i = 0; i < 3 ; i++) {
                                                // The x argument is 310 px left of the car's x at
                                                // tap time, before the new move has run;
                                                // random(100*i) spans 0 to 100*i, so the first puff
                                                // gets 0.
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310,  MathUtils.random(100*i), 180,  MathUtils.random(100*i));
                                                mainStage.addActor(starV);
                                            }

                                        }
                                        @Override
                                        public boolean touchDown(InputEvent event,
                                                                 float x, float y, int pointer, int button) {
                                           // Returning true is what makes touchUp above get
                                           // called.
                                           return true;
                                        }
                                    });

                                    carLoding = new HeroActor();
                                    // Copies the atlas region into a new TextureRegion for the
                                    // car.
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400,90);
                                    carLoding.addListener(new InputListener(){
                                        @Override
                                        public void touchUp(InputEvent event,
                                                            float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 90, 1.9f),
                                                    Actions.alpha(0),Actions.moveTo(-800, 90), Actions.alpha(1), Actions.moveTo(400, 90, 1.75f)));
                                            weel.addAction(Actions.sequence(Actions.moveTo(1920, 120, 1.9f),
                                                    Actions.alpha(0), Actions.moveTo(-680, 120), Actions.alpha(1), Actions.moveTo(520, 120, 1.75f)));

                                            for (int i = 0; i < 3 ; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310,  MathUtils.random(100*i), 180,  MathUtils.random(100*i));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                        @Override
                                        public boolean touchDown(InputEvent event,
                                                                 float x, float y, int pointer, int button) {

                                            return true;
                                        }
                                    });

                                    mainStage.addActor(carLoding);

                                    // Added after the car so the wheel draws on top of it.
                                    mainStage.addActor(weel);
                                    // The first drive leaves in 2.9 s, a second longer than a
                                    // tapped replay.
                                    carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 90, 2.9f),
                                    Actions.alpha(0),Actions.moveTo(-800, 90), Actions.alpha(1), Actions.moveTo(400, 90, 1.75f)));

                                    weel.addAction(Actions.sequence(Actions.moveTo(1920, 120, 2.9f),
                                            Actions.alpha(0), Actions.moveTo(-680, 120), Actions.alpha(1), Actions.moveTo(520, 120, 1.75f)));
                                    for (int i = 0; i < 3 ; i++) {
                                        // The car is still at x 400 here, so these first puffs
                                        // start at x 30, 370 px behind it.
                                        starV = new StarActor(carDustTexture, carLoding.getX() - 370,  MathUtils.random(100*i), 180,  MathUtils.random(100*i));
                                        mainStage.addActor(starV);
                                    }

                                }

                                // Returning skips the send-back and clamp steps below, so they
                                // never act on a snapped piece.
                                return;
                            }

                        }

                    }

                    // Only a piece dropped on a wrong outline is sent back to its position at
                    // press and reset to scale 1; a drop on empty space leaves it where it is.
                    if (overForce) {
                        toy.addAction(Actions.moveTo(toy.originalX
                                        - toy.offsetX,
                                toy.originalY - toy.offsetY,
                                0.2f));
                        toy.addAction(Actions.scaleTo(1f, 1f));
                    }

                    // The send-back move is only queued at this point, so these clamps act on the
                    // current drop position, not on the return point.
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
            // The decoy is added first so the piece for the same index draws above it.
            mainStage.addActor(toy2);
            mainStage.addActor(toy);
        }

        //Construction of the next and back buttons
        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        back.setPosition(1420, 630);
        back.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Stops any vehicle sound still playing before leaving this screen.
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
                                 // Button's own click listener, added in its constructor and so
                                 // run before this one, toggles the checked state when a tap is
                                 // released over the button; isChecked is then true, so a release
                                 // elsewhere does not change screens.
                                 if (next.isChecked()) {
                                     vehicleSound.stop();
                                     game.setScreen(new Jigsaw32(game));
                                 }
                             }

                             @Override
                             public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                 click.play();
                                 return true;
                             }
                         }

        );
        mainStage.addActor(next);
        game.adsController.showAds(true);

        camera = new OrthographicCamera();
        // Set to the same width and height as the stage viewport.
        camera.setToOrtho(false, (h * viewWidth) / viewHeight, h);
        spawnTimer = 0f;
        time = 0f;
    }


    @Override
    public void update(float delta) {

        // Reaches the app because setCatchKey was set in show(); it does the same as the back
        // button.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }

        spawnTimer += delta;
        // The landing sound plays once, on the frame whose total time passes 1.71 s, about when
        // the parts appear at their scatter spots, however long that frame is.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f) {
            dropSound.play(1);
        }
        // Runs every frame after completion. time falls by delta + 2 per frame, about 2.017 at 60
        // fps, and wraps to 0 below -1600, roughly every 13 s.
        if (flaglist.size() == animalNameAll.length) {
            time -= (delta + 2f);
            if (time < -1600f) {
                time = 0;
            }
            background2.setPosition(time, 0f);
        }
    }

    @Override
    public void dispose() {
        // Actors are destroyed before mainStage.dispose() below; back is only removed from the
        // stage.
        background.destroy();
        back.remove();

        for (HeroCorrect toy : carpartList) {
            toy.destroy();
        }
        carpartList.clear();

        for (Siluette siluette : forceList) {
            siluette.destroy();
        }
        forceList.clear();

        for (HeroCorrect toy : flaglist) {
            toy.destroy();

        }
        flaglist.clear();

        // These unloads pair with the loads in show(); the sounds and PNG textures fetched without
        // a load here are not unloaded.
        game.getAssetManager().unload("1slide/31atlas.atlas");
        game.getAssetManager().unload("anim/31carAtlas.atlas");
        mainStage.dispose();
        if (spareTexture != null) spareTexture.dispose();

    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Returning false reports the scroll as not handled.
        return false;
    }
}
