/*
 * Runs one car jigsaw level. Eight car parts start hidden while a ghost copy of each plays from
 * its spot on the car outline out to a tray spot, and then the draggable part appears there. A
 * drag is kept on screen above y = 120. On release the part is tested against eight invisible slot
 * actors and snaps in only when its index matches the slot's; on a wrong slot it returns to where
 * the drag began. Snapped parts collect in flaglist, and when it holds all eight the puzzle fades,
 * a scrolling backdrop appears and an animated car drives off and back, replaying on each tap.
 * show builds everything before update handles the back key, a timed drop sound and the backdrop
 * scroll, and dispose releases the actors and both atlases.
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
import java.util.Iterator;

public class Jigsaw35 extends BaseScreen {

    /**
     * Loop counter for the part-building loop in show; after show it equals the number of part
     * names, eight.
     */
    int partIndex;
    /**
     * Supplies the asset manager, the ad controller and screen switching used throughout this
     * screen.
     */
    private final CarJigsaw game;






    private TextureAtlas atlas,carAtlas;

    private ImageButton back,next;
    private Texture backTexture;
    /**
     * hero2 is the car outline drawn behind the parts and faded on completion; background2 is the
     * backdrop revealed and scrolled once the car is complete.
     */
    private HeroActor background,background2,hero2,comm,hero;

    private StarActor starV,starN;
    /**
     * Finished car body, created only when the last part is placed; both its own tap listener and
     * the wheel's move it.
     */
    private HeroActor carLoding;
    private Texture spareTexture,star2Texture,star3Texture,nextTexture,carDustTexture;

    private OrthographicCamera camera;

    /**
     * Invisible drop slots, one per part name, each placed where its part belongs; touchUp tests
     * overlaps against them.
     */
    private ArrayList<Siluette> forceList;

    /**
     * carpartList holds every draggable part; flaglist gains a part each time one snaps into its
     * matching slot, so its size counts placed parts and reaches eight when the puzzle is done.
     */
    private ArrayList<HeroCorrect> carpartList,flaglist;
    private TextureRegion siluetteRegion,toyRegion,hero2Region,carRegion;

    private Texture backgroundTexture,background2Texture;

    private TextureRegion[] frames2;

    /**
     * Part names in slot order; the length, eight, is the completion target compared with
     * flaglist's size here and in update.
     */
    private String[] animalNameAll;
    private Siluette siluette;
    private AnimatedActor weel;
    /**
     * Reset on every drop in touchUp; true when the released part overlaps any slot, which decides
     * whether a mismatched part is sent back.
     */
    boolean overForce;
    private Animation animation2;
    private Sound click,vehicleSound,dropSound;

    /**
     * Star tints indexed by the star loop counter 0 to 14, so the array needs fifteen entries,
     * which it has.
     */
    private Color[] colors;

    /**
     * Seconds accumulated since show, used only to time the single drop sound in update.
     */
    private float spawnTimer;
    /**
     * Horizontal offset of the scrolling backdrop, moved left each frame after completion and
     * wrapped at -1600.
     */
    private float time;
    private Array framesArray2;


    /**
     * Keeps the game reference and calls create from the base screen; the scene itself is built
     * later in show.
     */
    public Jigsaw35(final CarJigsaw gam) {
        super(gam);
        game = gam;


        create();
    }


    /**
     * Builds the level each time the screen is shown. The two level atlases are loaded here; the
     * sounds and textures fetched with get must already be loaded by the asset manager, since get
     * fails for assets that are not loaded.
     */
    @Override
    public void show () {

        game.getAssetManager().load("anim/35carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/35atlas.atlas", TextureAtlas.class);

        // Blocks until both atlases are ready, so the findRegion calls below can run straight
        // away.
        game.getAssetManager().finishLoading();

        // World height is h and width is scaled by viewWidth/viewHeight to keep the design aspect
        // ratio; the camera below uses the same size.
        mainStage = new Stage(new FitViewport(h*viewWidth/viewHeight,h));

        Gdx.input.setInputProcessor(mainStage );

        // Catching the Android back key keeps it from closing the app; update reacts to it
        // instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        click = game.getAssetManager().get("sounds/hlop.ogg");

                vehicleSound = game.getAssetManager().get("sounds/menu4.ogg");
                dropSound = game.getAssetManager().get("sounds/drop.ogg");
                // Played at volume zero here; the audible play is triggered later from update.
                dropSound.play(0);


        background = new HeroActor();
        backgroundTexture =   game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0,0);

        mainStage.addActor(background);


        background2 = new HeroActor();
        background2Texture =  game.getAssetManager().get("background/backgr9.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);

        // Starts transparent and becomes visible only after the last part is placed.
        background2.addAction(Actions.alpha(0));
        mainStage.addActor(background2);

        star2Texture =  game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        star3Texture =  game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        carDustTexture =  game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        colors = new Color[] {Color.WHITE,Color.SKY,
                Color.WHITE,Color.SKY,
                Color.WHITE,Color.SKY,

                Color.WHITE,Color.SKY,
                Color.WHITE,Color.SKY,
                Color.WHITE,Color.SKY,
                Color.WHITE,Color.SKY,Color.WHITE};

        atlas = game.getAssetManager().get("1slide/35atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/35carAtlas.atlas");

        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);

        // Centers the outline horizontally, shifted 5 units left, with its base at y = 120, the
        // same floor the drag clamps use.
        hero2.setPosition(w/2f - hero2.getWidth()/2-5,120);
        mainStage.addActor(hero2);

        // Each slot uses the same region as its part, so sizes and centered origins match, which
        // the snap calculation in touchUp relies on.
        String[] names = new String[]{"a11","a12","a13","a14","a15","a16","a17","a18"};


        forceList = new ArrayList<Siluette>();

        for (int j=0; j<8; j++) {

            siluette = new Siluette(names[j]);
            siluetteRegion = atlas.findRegion(names[j]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();

            siluette.setRectangleBoundary();


            // Slots stay invisible; they only serve as overlap targets when a part is dropped.
            siluette.addAction(Actions.alpha(0));
            // These coordinates are where each part sits on the outline; the ghost copies below
            // start at the same points.
            if (j==0) {siluette.setPosition(764, 138);
            }
            if (j==1) {siluette.setPosition(814, 288);
            }
            if (j==2) {siluette.setPosition(625, 138);
            }
            if (j==3) {siluette.setPosition(631, 355);
            }
            if (j==4) {siluette.setPosition(535, 153);
            }
            if (j==5) {siluette.setPosition(726, 441);
            }
            if (j==6) {siluette.setPosition(583, 250);
            }
            if (j==7) {siluette.setPosition(807, 212);
            }
            forceList.add(siluette);
            mainStage.addActor(siluette);
        }

        animalNameAll  =  new String[]{"a11","a12","a13","a14","a15","a16","a17","a18"};

        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();

for (partIndex=0; partIndex< animalNameAll.length; partIndex++) {

        // toy is the draggable part and toy2 a non-interactive copy used only for the intro
        // animation; toy is final so its listener can capture it.
        final HeroCorrect toy = new HeroCorrect(animalNameAll[partIndex]);
        HeroCorrect toy2 = new HeroCorrect(animalNameAll[partIndex]);
        toyRegion = atlas.findRegion(animalNameAll[partIndex]);
        toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        toy2.setTexture(toyRegion);
        toy2.setOriginCenter();

            toy.setTexture(toyRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();
            if (partIndex == 0) {
                toy2.setPosition(764, 138);
            }
            if (partIndex == 1) {
                toy2.setPosition(814, 288);
            }
            if (partIndex == 2) {
                toy2.setPosition(625, 138);
            }
            if (partIndex == 3) {
                toy2.setPosition(631, 355);
            }
            if (partIndex == 4) {
                toy2.setPosition(535, 153);
            }
            if (partIndex == 5) {
                toy2.setPosition(726, 441);
            }
            if (partIndex == 6) {
                toy2.setPosition(583, 250);
            }
            if (partIndex == 7) {
                toy2.setPosition(807, 212);
            }


            // Each ghost holds on its slot for 0.8 s (moving to where it already is), slides 0.8 s
            // to its part's tray spot, bounces 20 units out and back in 0.3 s, then vanishes, 1.9
            // s in all; part 0 goes (764,138) to (0,463), out to (20,463) and back.
            if (partIndex == 0) {
                toy2.addAction(Actions.sequence(Actions.moveTo(764, 138, 0.8f),
                        Actions.moveTo(0, 463, 0.8f),

                        Actions.moveTo(20, 463, 0.1f),
                        Actions.moveTo(0, 463, 0.2f),

                        Actions.alpha(0f)));

            }
            if (partIndex == 1) {
                toy2.addAction(Actions.sequence(Actions.moveTo(814, 288, 0.8f),
                        Actions.moveTo(1216, 549, 0.8f),

                        Actions.moveTo(1186, 549, 0.1f),
                        Actions.moveTo(1216, 549, 0.2f),

                        Actions.alpha(0f)));

            }
            if (partIndex == 2) {
                toy2.addAction(Actions.sequence(Actions.moveTo(625, 138, 0.8f),
                        Actions.moveTo(0, 120, 0.8f),

                        Actions.moveTo(20, 120, 0.1f),
                        Actions.moveTo(0, 120, 0.2f),

                        Actions.alpha(0f)));

            }
            if (partIndex == 3) {
                toy2.addAction(Actions.sequence(Actions.moveTo(631, 355, 0.8f),
                        Actions.moveTo(1179, 241, 0.8f),

                        Actions.moveTo(1159, 241, 0.1f),
                        Actions.moveTo(1179, 241, 0.2f),

                        Actions.alpha(0f)));

            }
            if (partIndex == 4) {
                toy2.addAction(Actions.sequence(Actions.moveTo(535, 153, 0.8f),
                        Actions.moveTo(1467, 120, 0.8f),

                        Actions.moveTo(1447, 120, 0.1f),
                        Actions.moveTo(1467, 120, 0.2f),

                        Actions.alpha(0f)));

            }
            if (partIndex == 5) {
                toy2.addAction(Actions.sequence(Actions.moveTo(726, 441, 0.8f),
                        Actions.moveTo(155, 287, 0.8f),

                        Actions.moveTo(175, 287, 0.1f),
                        Actions.moveTo(155, 287, 0.2f),

                        Actions.alpha(0f)));

            }
            if (partIndex == 6) {
                toy2.addAction(Actions.sequence(Actions.moveTo(583, 250, 0.8f),
                        Actions.moveTo(398, 514, 0.8f),

                        Actions.moveTo(398, 494, 0.1f),
                        Actions.moveTo(398, 514, 0.2f),

                        Actions.alpha(0f)));

            }
            if (partIndex == 7) {
                toy2.addAction(Actions.sequence(Actions.moveTo(807, 212, 0.8f),
                        Actions.moveTo(1049, 399, 0.8f),

                        Actions.moveTo(1029, 399, 0.1f),
                        Actions.moveTo(1049, 399, 0.2f),

                        Actions.alpha(0f)));

            }
        // The real part stays invisible for 1.81 s while drifting offscreen to (509,2591), then
        // jumps to the tray spot its ghost ends on and becomes visible near the end of the ghost's
        // bounce.
        if (partIndex == 0){
            toy.addAction(Actions.sequence(
                    Actions.alpha(0f),

                    Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(0,463),
                    Actions.alpha(1)
                    ));
            }
        if (partIndex == 1){
            toy.addAction(Actions.sequence(
                    Actions.alpha(0f),

                    Actions.moveTo(509, 2591, 1.81f),

                    Actions.moveTo(1216,549),
                    Actions.alpha(1)));
            }
        if (partIndex == 2){
            toy.addAction(Actions.sequence(
                    Actions.alpha(0f),

                    Actions.moveTo(509, 2591, 1.81f),

                    Actions.moveTo(0,120),
                    Actions.alpha(1)));
            }
        if (partIndex == 3){
            toy.addAction(Actions.sequence(
                    Actions.alpha(0f),

                    Actions.moveTo(509, 2591, 1.81f),

                    Actions.moveTo(1179,241),
                    Actions.alpha(1)));
            }
        if (partIndex == 4){
            toy.addAction(Actions.sequence(
                    Actions.alpha(0f),

                    Actions.moveTo(509, 2591, 1.81f),

                    Actions.moveTo(1467,120),
                    Actions.alpha(1)));
            }
        if (partIndex == 5){
            toy.addAction(Actions.sequence(
                    Actions.alpha(0f),

                    Actions.moveTo(509, 2591, 1.81f),

                    Actions.moveTo(155,287),
                    Actions.alpha(1)));
            }
        if (partIndex == 6){
            toy.addAction(Actions.sequence(
                    Actions.alpha(0f),

                    Actions.moveTo(509, 2591, 1.81f),

                    Actions.moveTo(398,514),
                    Actions.alpha(1)));
            }
        if (partIndex == 7){
            toy.addAction(Actions.sequence(
                    Actions.alpha(0f),

                    Actions.moveTo(509, 2591, 1.81f),

                    Actions.moveTo(1049,399),
                    Actions.alpha(1)));
            }




        // Rectangle boundaries are what overlaps uses in touchUp.
        toy.setRectangleBoundary();
        toy2.setRectangleBoundary();
        // Only the real part enters carpartList; the ghost is just added to the stage.
        carpartList.add(toy);


        toy.addListener(new InputListener() {


            // Returns false for placed parts so no drag starts on them. Otherwise records the
            // touch point inside the part and on the stage, which touchUp uses for the return
            // move, and keeps the part within x 0 to w and y 120 to h.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (!toy.dragable) return false;

                toy.offsetY = y;
                toy.offsetX = x;
                toy.originalX = event.getStageX();
                toy.originalY = event.getStageY();

                // Example: a part 200 wide sitting at x = w - 150 is pulled back to w - 200 so its
                // right edge meets the screen edge.
                if (toy.getX() < 0)
                    toy.setX(0);
                if ((toy.getX() + toy.getWidth()) > w)
                    toy.setX(w - toy.getWidth());

                if (toy.getY() < 120)
                    toy.setY(120);
                if ((toy.getY() + toy.getHeight()) > h)
                    toy.setY(h - toy.getHeight());
                return true;
            }

            public void touchDragged(InputEvent event, float x, float y,
                                     int pointer) {
                if (!toy.dragable) {
                    return;
                }
                // Moves by the pointer's distance from the grab point in local coordinates, so the
                // spot first touched stays under the finger.
                toy.moveBy(x - toy.offsetX, y - toy.offsetY);

                // Enlarges the part and raises it above the other actors for as long as it is
                // dragged.
                toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                toy.toFront();

                if (toy.getX() < 0)
                    toy.setX(0);
                if ((toy.getX() + toy.getWidth()) > w)
                    toy.setX(w - toy.getWidth());

                if (toy.getY() < 120)
                    toy.setY(120);
                if ((toy.getY() + toy.getHeight()) > h)
                    toy.setY(h - toy.getHeight());

            }

            // Checks the part against every slot. On its matching slot it locks, plays the click,
            // glides in, registers with the slot and joins flaglist; over only wrong slots it
            // returns to the drag start; over no slot it stays where dropped, clamped.
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                overForce = false;
                Iterator<Siluette> flagzIterator = forceList.iterator();
                while (flagzIterator.hasNext()) {
                    Siluette forse = flagzIterator.next();
                    if (toy.overlaps(forse, false)) {
                        overForce = true;
                        toy.toFront();
                        toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                        // A mismatch does not stop the loop, so a part overlapping both a wrong
                        // slot and its own slot still snaps into its own.
                        if (toy.getAnimalIndex() == forse.getForceIndex()) {
                            // Aligns centers: target = slot position + slot origin - part origin.
                            // With equal origins, as here from the same region, part a11 lands
                            // exactly at (764,138).
                            float localX = forse.getOriginX() - toy.getOriginX() + forse.getX();
                            float localY = forse.getOriginY() - toy.getOriginY() + forse.getY();
                            // Cleared before anything else so touchDown and touchDragged ignore
                            // this part from now on.
                            toy.dragable = false;
                            click.play();

                            toy.addAction(Actions.moveTo(localX, localY, 0.2f));
                            forse.addAnimal(toy);
                            flaglist.add(toy);
                            // Bursts 15 pairs of stars near the part with a random spread growing
                            // by 70 per step, 0 for the first pair and up to ±980 for the last;
                            // skipped on the final placement, which gets the car sequence instead.
                            for (int i = 0; i < 15; i++) {
                                if (flaglist.size() < animalNameAll.length) {
                                    starV = new StarActor(star2Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i), toy.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                    mainStage.addActor(starV);

                                    starN = new StarActor(star3Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i), toy.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                    mainStage.addActor(starN);
                                }
                            }



                            // Pulses the scale to 1.2 and back to 1 over 0.4 s, leaving the placed
                            // part at normal size.
                            toy.addAction(Actions.sequence(
                                    Actions.scaleTo(1.2f, 1.2f, 0.2f),
                                    Actions.scaleTo(1f, 1f, 0.2f)));


                            // every part placed: hide the puzzle and let the finished car drive
                            if (flaglist.size() == animalNameAll.length) {

                                hero2.addAction(Actions.alpha(0));

                                // Fades all eight parts, placed ones included, since carpartList
                                // holds every part.
                                Iterator<HeroCorrect> flag2 = carpartList.iterator();
                                while (flag2.hasNext()) {
                                    HeroActor flag3 = flag2.next();
                                    flag3.addAction(Actions.alpha(0));

                                }
                                // Fades the slots as well so nothing of the puzzle remains
                                // visible.
                                Iterator<Siluette> flagzIterator2 = forceList.iterator();
                                while (flagzIterator2.hasNext()) {
                                    Siluette forse2 = flagzIterator2.next();
                                    forse2.addAction(Actions.alpha(0));

                                }
                                vehicleSound.play();
                                // Reveals the backdrop that update starts scrolling now that
                                // flaglist is full.
                                background2.addAction(Actions.sequence(Actions.alpha(1)));

                                // Two wheel frames at 0.15 s each, so the loop repeats every 0.3
                                // s.
                                String[] wheelFrameNames = {"carweel1", "carweel2"};
                                weel = new AnimatedActor();
                                frames2 = new TextureRegion[2];
                                for (int j = 0; j < 2; j++) {
                                    frames2[j] = carAtlas.findRegion(wheelFrameNames[j]);
                                    frames2[j].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                }
                                framesArray2 = new Array<TextureRegion>(frames2);
                                animation2 = new Animation<TextureRegion>(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                weel.setAnimation(animation2);
                                // The wheel at (585,120) sits 85 units right of and 25 below the
                                // car body at (500,145); every move below keeps that offset so
                                // wheel and body travel together.
                                weel.setPosition(585, 120);


                                // The wheel and car tap handlers are identical: each replays the
                                // drive out and back with a 1.9 s exit and spawns three dust
                                // puffs. They use carLoding, which is assigned just below, before
                                // any tap can reach them.
                                weel.addListener(new InputListener() {

                                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                                        return true;

                                    }

                                    public void touchUp(InputEvent event, float x, float y,
                                                        int pointer, int button) {
                                        vehicleSound.play();
                                        carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 145, 1.9f), Actions.alpha(0),
                                                Actions.moveTo(-800, 145), Actions.alpha(1), Actions.moveTo(500, 145, 1.75f)));
                                        weel.addAction(Actions.sequence(Actions.moveTo(1885, 120, 1.9f), Actions.alpha(0),
                                                Actions.moveTo(-715, 120), Actions.alpha(1), Actions.moveTo(585, 120, 1.75f)));
                                        for (int k = 0; k < 3; k++) {
                                            // Dust starts 310 units left of the car's X at the
                                            // moment of the tap, so a tap mid-drive puts it behind
                                            // the car's current position.
                                            starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(100 * k), 180, MathUtils.random(100 * k));
                                            mainStage.addActor(starV);
                                        }
                                    }

                                });
                                carLoding = new HeroActor();

                                // Wraps the atlas region in a new TextureRegion before filtering
                                // and assigning it to the car body.
                                carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                                carLoding.setTexture(carRegion);

                                carLoding.setPosition(500, 145);
                                carLoding.addListener(new InputListener() {

                                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                        return true;

                                    }

                                    public void touchUp(InputEvent event, float x, float y,
                                                        int pointer, int button) {
                                        vehicleSound.play();
                                        carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 145, 1.9f), Actions.alpha(0),
                                                Actions.moveTo(-800, 145), Actions.alpha(1), Actions.moveTo(500, 145, 1.75f)));
                                        weel.addAction(Actions.sequence(Actions.moveTo(1885, 120, 1.9f),
                                                Actions.alpha(0), Actions.moveTo(-715, 120), Actions.alpha(1), Actions.moveTo(585, 120, 1.75f)));

                                        for (int k = 0; k < 3; k++) {
                                            starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(100 * k), 180, MathUtils.random(100 * k));
                                            mainStage.addActor(starV);
                                        }
                                    }

                                });

                                // Added after the faded puzzle actors, so the car draws above
                                // them; the wheel goes last so it sits on top of the body.
                                mainStage.addActor(carLoding);
                                mainStage.addActor(weel);
                                // First drive: 2.9 s out to x 1800, a hidden jump to -800, then
                                // 1.75 s back to 500; the wheel mirrors this 85 units to the
                                // right.
                                carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 145, 2.9f), Actions.alpha(0),
                                        Actions.moveTo(-800, 145), Actions.alpha(1), Actions.moveTo(500, 145, 1.75f)));
                                weel.addAction(Actions.sequence(Actions.moveTo(1885, 120, 2.9f),
                                        Actions.alpha(0), Actions.moveTo(-715, 120), Actions.alpha(1), Actions.moveTo(585, 120, 1.75f)));
                                for (int k = 0; k < 3; k++) {
                                    // The car's X is still 500 here because the move action has
                                    // not advanced yet, so the dust starts at 500 - 370 = 130.
                                    starV = new StarActor(carDustTexture, carLoding.getX() - 370, MathUtils.random(100 * k), 180, MathUtils.random(100 * k));
                                    mainStage.addActor(starV);
                                }
                            }
                            // Returns so the wrong-slot and clamp steps below are skipped for a
                            // part that has snapped in.
                            return;
                        }
                    }
                }
                // dropped on a wrong slot: send the part back where the drag started
                if (overForce) {

                    // originalX - offsetX gives the part's X at touchDown while unscaled: a touch
                    // at stage (600,300), local (40,20), sends it back to (560,280).
                    toy.addAction(Actions.moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                    toy.addAction(Actions.scaleTo(1f, 1f));
                }

                // These clamps act on the current position and do not change where the return
                // action ends.
                if (toy.getX() < 0)
                    toy.setX(0);
                if ((toy.getX() + toy.getWidth()) > w)
                    toy.setX(w - toy.getWidth());

                if (toy.getY() < 120)
                    toy.setY(120);
                if ((toy.getY() + toy.getHeight()) > h)
                    toy.setY(h - toy.getHeight());
            }

        });

        // The ghost is added before the real part, so the real part draws above it.
        mainStage.addActor(toy2);
        mainStage.addActor(toy);
    }



        // Back button: the press plays the click; the release stops the engine sound, requests an
        // interstitial ad and opens the main menu.
        backTexture =  game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        back.setPosition(1420, 630);

        back.addListener(new InputListener() {

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;

            }

            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                vehicleSound.stop();
                game.adsController.showInterstitial();
                game.setScreen(new MainMenu(game));
            }
        });
        mainStage.addActor(back);



        nextTexture =  game.getAssetManager().get("menu/nextround.png");
        nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
        next.setSize(80, 80);
        next.setPosition(1500, 630);

        next.addListener(new InputListener() {

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;

            }

            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {

                // Scene2d buttons toggle their checked state as they are clicked, so this branch
                // follows that state at release and only when checked moves on to the next level.
                if (next.isChecked()){
                    vehicleSound.stop();
                    game.adsController.showInterstitial();
                    game.setScreen(new Jigsaw36(game));
                }
            }
        });
        mainStage.addActor(next);



        game.adsController.showAds(true);

        // The camera gets the same world size as the viewport.
        camera = new OrthographicCamera();
        camera.setToOrtho(false, h*viewWidth/viewHeight, h);


        // Both timers restart at zero on every show, so the drop sound and the backdrop scroll
        // begin afresh.
        spawnTimer = 0f;

        time=0f;


    }


    /**
     * Runs each frame: the back key leaves for the menu, the drop sound fires once, and after
     * completion the backdrop scrolls.
     */
    @Override
    public void update(float delta) {

        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }
        spawnTimer += delta;
        // The drop sound fires once, on the frame whose accumulated spawnTimer passes 1.71 s,
        // shortly before the 1.81 s part animations finish, whatever the frame rate.
        if(spawnTimer - delta <= 1.71f&&spawnTimer>1.71f) dropSound.play(1);

        // Shifts the backdrop left by 2 plus delta per frame: at 60 fps about 2.017 per frame,
        // reaching -1600 after about 793 frames, roughly 13 s, then snapping back to 0.
        if (flaglist.size() == animalNameAll.length ) {
            time -= (delta + 2f);
            if (time < -1600) time = 0;
            background2.setPosition(time, 0);
        }

    }




    /**
     * Returning false leaves scroll events unhandled.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }


    /**
     * Removes this level's actors: each part, slot and placed part is destroyed and its list
     * emptied through the iterator; placed parts appear in both carpartList and flaglist.
     */
    @Override
    public void dispose() {

        background.destroy();
        back.remove();

        Iterator<HeroCorrect> flag2 = carpartList.iterator();
        while (flag2.hasNext()) {
            HeroCorrect flag3 = flag2.next();
            flag3.destroy();
            flag2.remove();
        }
        Iterator<Siluette> flagzIterator = forceList.iterator();
        while (flagzIterator.hasNext()) {
            Siluette forse = flagzIterator.next();
            forse.destroy();
            flagzIterator.remove();
        }

        Iterator<HeroCorrect> flag4 = flaglist.iterator();
        while (flag4.hasNext()) {
            HeroCorrect flag5 = flag4.next();
            flag5.destroy();
            flag4.remove();
        }

        // The atlases were loaded through the asset manager and are released through it here.
        game.getAssetManager().unload("1slide/35atlas.atlas");
        game.getAssetManager().unload("anim/35carAtlas.atlas");
        // Disposing the stage frees the batch it created for itself.
        mainStage.dispose();
        // never loaded on this screen
        if (spareTexture != null) spareTexture.dispose();


    }
}
