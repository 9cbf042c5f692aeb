/*
 * Runs one level of a drag-and-drop car jigsaw on a libGDX scene2d stage. show loads two atlases
 * and places eight invisible target silhouettes. For each target it also places a demo piece that
 * slides from the target to a tray spot, and a draggable copy that fades in at that tray spot
 * after 1.81 s. Dropping a copy on its matching silhouette snaps and locks it, and the size of
 * flaglist counts placed pieces for both the touch listeners and update. When all eight are
 * placed, the pieces fade, a second background scrolls in update, and a car with animated wheels
 * drives across and can be tapped to drive again.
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

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * All actors, listeners and sounds are set up in show; update only handles the back key, the
 * delayed drop sound and the background scroll once the puzzle is finished.
 */
public class Jigsaw5 extends BaseScreen {
    private final CarJigsaw game;
    /**
     * Toys already snapped onto their silhouettes; reaching animalNameAll.length entries ends the
     * level.
     */
    private ArrayList<HeroCorrect> flaglist;
    /**
     * Every draggable toy, whether placed or not, so the finish sequence and dispose can reach
     * them all.
     */
    private ArrayList<HeroCorrect> carpartList;
    /**
     * Drop targets checked in order on each touchUp; each keeps its own index to compare with a
     * toy's index.
     */
    private ArrayList<Siluette> forceList;
    /**
     * Region names for the eight parts; its length is the completion count used in touchUp and
     * update.
     */
    private String[] animalNameAll;

    /**
     * Tint per star, indexed by the star loop counter, so it needs at least 15 entries.
     */
    private Color[] colors;
    private HeroActor background;
    /**
     * Kept transparent until the puzzle is done, then moved left each frame in update.
     */
    private HeroActor background2;
    private HeroActor hero;
    private ImageButton back;
    private Texture background2Texture;
    private ImageButton next;

    private OrthographicCamera camera;

    private Sound dropSound;
    private Sound click;
    private Sound vehicleSound;
    /**
     * spawnTimer times the delayed drop sound; time is the x offset of background2 after
     * completion.
     */
    private float time, spawnTimer;

    private StarActor starV;

    private StarActor starN;

    private TextureAtlas carAtlas;
    private TextureAtlas atlas;

    private Animation animation2;

    private Array framesArray2;

    /**
     * Wheel animation, created only when the last piece is placed, so it is null until then.
     */
    private AnimatedActor weel;

    private Siluette siluette;
    private HeroActor comm;
    /**
     * Car body created together with weel; the wheel's tap listener uses it, which works because
     * both exist before either can be tapped.
     */
    private HeroActor carLoding;
    /**
     * A field used as the setup loop counter; the listeners capture toy and correct rather than
     * reading it.
     */
    int loopIndex;
    /**
     * Shared by every toy's listener and reset at the start of each touchUp, so it only describes
     * the most recent drop.
     */
    boolean overForce;

    private Texture backgroundTexture, nextTexture, backTexture;
    private Texture star2Texture, star3Texture, carDustTexture, spareTexture;
    private HeroActor hero2;
    private TextureRegion hero2Region;
    private TextureRegion[] frames2;
    private TextureRegion partRegion, siluetteRegion, carRegion;

    public Jigsaw5(final CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    @Override
    public void show() {
        // finishLoading blocks until both atlases are ready, so the atlas get calls below can run
        // at once; dispose unloads the same two paths.
        game.getAssetManager().load("anim/5carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/5atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();

        // Width is scaled so the world keeps the viewWidth to viewHeight aspect ratio at height h.
        mainStage = new Stage(new FitViewport(h * viewWidth/ viewHeight, h));

        Gdx.input.setInputProcessor(mainStage);

        // Catching BACK keeps the platform from handling it, so update can handle it by returning
        // to the menu.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        click  = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/legkovushka3.ogg");

        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Played at volume zero here; the audible play happens in update once spawnTimer passes
        // 1.71 s.
        dropSound.play(0);

        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0,0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr4.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // Hidden at once and shown only by the finish sequence in touchUp.
        background2.addAction(alpha(0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Alternates WHITE and SKY; the star loop reads colors[i] for i from 0 to 14.
        colors = new Color[15];
        colors[0] = Color.WHITE;
        colors[1] = Color.SKY;
        colors[2] = Color.WHITE;
        colors[3] = Color.SKY;
        colors[4] = Color.WHITE;
        colors[5] = Color.SKY;
        colors[6] = Color.WHITE;
        colors[7] = Color.SKY;
        colors[8] = Color.WHITE;
        colors[9] = Color.SKY;
        colors[10] = Color.WHITE;
        colors[11] = Color.SKY;
        colors[12] = Color.WHITE;
        colors[13] = Color.SKY;
        colors[14] = Color.WHITE;

        atlas = game.getAssetManager().get("1slide/5atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/5carAtlas.atlas");

        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        hero2.setPosition(w/2-hero2.getWidth()/2 -5, 100);
        mainStage.addActor(hero2);

        // Same names as animalNameAll, so each silhouette uses the same atlas region as its toy
        // and both have equal origins.
        String animalSilueteAll[] = {"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        forceList = new ArrayList<>();

        for (int i = 0; i < animalSilueteAll.length; i++) {

            siluette = new Siluette(animalSilueteAll[i]);

            siluetteRegion = atlas.findRegion(animalSilueteAll[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);

            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            // Invisible, but its rectangle boundary still exists for the overlap test in touchUp.
            siluette.addAction(alpha(0));

            // These eight positions must stay equal to the correct positions set below and the
            // first moveTo of each correct sequence, or the demo would start away from its target.
            if (i == 0) siluette.setPosition(827, 323);
            if (i == 1) siluette.setPosition(396, 191);
            if (i == 2) siluette.setPosition(885, 118);
            if (i == 3) siluette.setPosition(519, 123);
            if (i == 4) siluette.setPosition(703, 118);
            if (i == 5) siluette.setPosition(555, 343);
            if (i == 6) siluette.setPosition(499, 216);
            if (i == 7) siluette.setPosition(823, 203);
            forceList.add(siluette);
            mainStage.addActor(siluette);


        }

        animalNameAll = new String[8];
        animalNameAll[0] = "a11";
        animalNameAll[1] = "a12";
        animalNameAll[2] = "a13";
        animalNameAll[3] = "a14";
        animalNameAll[4] = "a15";
        animalNameAll[5] = "a16";
        animalNameAll[6] = "a17";
        animalNameAll[7] = "a18";

        flaglist = new ArrayList<>();

        carpartList = new ArrayList<>();

        for (loopIndex = 0; loopIndex < animalNameAll.length; ++loopIndex) {

            // correct is the demo piece that shows where the part belongs; toy is the copy the
            // player drags.
            final HeroCorrect toy = new HeroCorrect(animalNameAll[loopIndex]);
            final HeroCorrect correct = new HeroCorrect(animalNameAll[loopIndex]);

            partRegion = atlas.findRegion(animalNameAll[loopIndex]);
            partRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            correct.setTexture(partRegion);
            correct.setOriginCenter();

            toy.setTexture(partRegion);

            toy.setSize(toy.getWidth(),toy.getHeight());
            toy.setOriginCenter();

            if(loopIndex == 0)correct.setPosition(827, 323);
            if(loopIndex == 1)correct.setPosition(396, 191);
            if(loopIndex == 2)correct.setPosition(885, 118);
            if(loopIndex == 3)correct.setPosition(519, 123);
            if(loopIndex == 4)correct.setPosition(703, 118);
            if(loopIndex == 5)correct.setPosition(555, 343);
            if(loopIndex == 6)correct.setPosition(499, 216);
            if(loopIndex == 7)correct.setPosition(823, 203);

            // Grows to full size over 0.8 s while resting on its target, then drops to 0.7 to
            // match the tray size of toy.
            correct.addAction(sequence(scaleTo(1f,1f,0.8f),scaleTo(0.7f,0.7f)));
            toy.addAction(scaleTo(0.7f,0.7f));

            // Holds at the target for 0.8 s, slides to the tray spot in 0.8 s, nudges 20 px and
            // back in 0.3 s, then hides at 1.9 s; for index 0 the tray spot is (0, 100).
            if(loopIndex == 0)correct.addAction(sequence(moveTo(827, 323, 0.8f),moveTo(0,100,0.8f),moveTo(20,100,0.1f),moveTo(0,100,0.2f),alpha(0)));
            if(loopIndex == 1)correct.addAction(sequence(moveTo(396, 191, 0.8f),moveTo(1397,100,0.8f),moveTo(1377,100,0.1f),moveTo(1397,100,0.2f),alpha(0)));
            if(loopIndex == 2)correct.addAction(sequence(moveTo(885, 118, 0.8f),moveTo(0,429,0.8f),moveTo(20,429,0.1f),moveTo(0,429,0.2f),alpha(0)));
            if(loopIndex == 3)correct.addAction(sequence(moveTo(519, 123, 0.8f),moveTo(1111,100,0.8f),moveTo(1091,100,0.1f),moveTo(1111,100,0.2f),alpha(0)));
            if(loopIndex == 4)correct.addAction(sequence(moveTo(703, 118, 0.8f),moveTo(1334,330,0.8f),moveTo(1314,330,0.1f),moveTo(1334,330,0.2f),alpha(0)));
            if(loopIndex == 5)correct.addAction(sequence(moveTo(555, 343, 0.8f),moveTo(773,540,0.8f),moveTo(753,540,0.1f),moveTo(773,540,0.2f),alpha(0)));
            if(loopIndex == 6)correct.addAction(sequence(moveTo(499, 216, 0.8f),moveTo(1126,495.0f,0.8f),moveTo(1106,495.0f,0.1f),moveTo(1126,495.0f,0.2f),alpha(0)));
            if(loopIndex == 7)correct.addAction(sequence(moveTo(823, 203, 0.8f),moveTo(190,257,0.8f),moveTo(170,257,0.1f),moveTo(190,257,0.2f),alpha(0)));

            // Stays invisible for 1.81 s, then jumps to the same tray spot the demo piece reached
            // and appears there just before the demo hides.
            if(loopIndex == 0)toy.addAction(sequence(alpha(0), moveTo(509,2591,1.81f), moveTo(0,100),alpha(1f)));
            if(loopIndex == 1)toy.addAction(sequence(alpha(0), moveTo(509,2591,1.81f), moveTo(1397,100),alpha(1f)));
            if(loopIndex == 2)toy.addAction(sequence(alpha(0), moveTo(509,2591,1.81f), moveTo(0,429),alpha(1f)));
            if(loopIndex == 3)toy.addAction(sequence(alpha(0), moveTo(509,2591,1.81f), moveTo(1111,100),alpha(1f)));
            if(loopIndex == 4)toy.addAction(sequence(alpha(0), moveTo(509,2591,1.81f), moveTo(1334,330),alpha(1f)));
            if(loopIndex == 5)toy.addAction(sequence(alpha(0), moveTo(509,2591,1.81f), moveTo(773,540),alpha(1f)));
            if(loopIndex == 6)toy.addAction(sequence(alpha(0), moveTo(509,2591,1.81f), moveTo(1126,495.0f),alpha(1f)));
            if(loopIndex == 7)toy.addAction(sequence(alpha(0), moveTo(509,2591,1.81f), moveTo(190,257),alpha(1f)));

            // Boundaries are set after the scale actions are queued; the overlap test in touchUp
            // relies on them.
            toy.setRectangleBoundary();
            correct.setRectangleBoundary();

            carpartList.add(toy);

            toy.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false for a placed toy means it gets no drag or touchUp events
                    // afterwards.
                    if (!toy.dragable) return false;
                    // x and y are local to the toy, so the offset is where inside the toy the
                    // finger landed; drags move it by the change in that local point.
                    toy.offsetY = y;
                    toy.offsetX = x;
                    // Stage coordinates of the touch; minus the offset they give the toy's
                    // position when the drag began, used to send it back after a wrong drop.
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();

                    // Keeps the toy within the screen width and between y = 120 and the top edge.
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());

                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!toy.dragable) return;
                    // The finger's local position minus the start offset is how far it moved since
                    // the last event, so the toy follows the finger without jumping.
                    toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                    toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                    toy.toFront();

                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());

                }

                @Override
                public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                    // A drop on no silhouette leaves overForce false, so the toy stays where it
                    // was dropped.
                    overForce = false;

                    for (Siluette force : forceList) {
                        // The first overlapping silhouette with a matching index wins; overlapping
                        // silhouettes with other indices only set overForce.
                        if (toy.overlaps(force, false)) {
                            overForce = true;
                            toy.toFront();
                            toy.addAction(Actions.scaleTo(1.1f, 1.1f));

                            if (toy.getAnimalIndex() == force.getForceIndex()) {
                                // Aligns the toy's origin with the silhouette's origin; toy and
                                // silhouette share a region, so for index 0 this gives (827, 323),
                                // the silhouette's own position.
                                final float toForceX = force.getOriginX() - toy.getOriginX() + force.getX();
                                final float toForceY = force.getOriginY() - toy.getOriginY() + force.getY();
                                // Locks the toy before it is recorded, so later touches on it are
                                // ignored.
                                toy.dragable = false;
                                click.play();
                                toy.addAction(Actions.moveTo(toForceX, toForceY, 0.2f));
                                force.addAnimal(toy);

                                flaglist.add(toy);

                                // Fifteen pairs of stars, 30 actors in total, for every correct
                                // drop except the last, which gets the car sequence instead.
                                for(int i = 0; i<15; i++){
                                    if(flaglist.size()<animalNameAll.length){
                                        // The random range widens with i: for i = 0 both values
                                        // are 0, and for i = 14 they range over -980 to 980.
                                        starV = new StarActor(star2Texture, toy.getX()+150, MathUtils.random(i*-70, i*70), toy.getY()+50, MathUtils.random(i*-70, i*70),colors[i]);
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture, toy.getX()+150, MathUtils.random(i*-70, i*70), toy.getY()+50, MathUtils.random(i*-70, i*70),colors[i]);
                                        mainStage.addActor(starN);
                                    }
                                }

                                toy.addAction(sequence(scaleTo(1.2f, 1.2f, 0.2f), scaleTo(1.0f, 1.0f, 0.2f)));

                                // Only reached by the eighth distinct correct drop, since placed
                                // toys can no longer be dragged.
                                if (flaglist.size() == animalNameAll.length) {
                                    hero2.addAction(alpha(0));

                                    for (HeroActor toys : carpartList) {
                                        toys.addAction(alpha(0));
                                    }
                                    for (Siluette forces : forceList) {
                                        forces.addAction(alpha(0));
                                    }
                                    vehicleSound.play();
                                    // alpha without a duration shows background2 at once; update
                                    // starts scrolling it on the same condition.
                                    background2.addAction(sequence(alpha(1)));
                                    String[] weelFrameNames = new String[2];
                                    weelFrameNames[0]="carweel1"; weelFrameNames[1]="carweel2";
                                    Jigsaw5.this.weel = new AnimatedActor();
                                    frames2 = new TextureRegion[2];
                                    for(int q=0;q<2;++q){
                                        frames2[q] = carAtlas.findRegion(weelFrameNames[q]);
                                        frames2[q].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }
                                    framesArray2 = new com.badlogic.gdx.utils.Array<>(frames2);

                                    // Two wheel frames at 0.15 s each, looping, so the wheels
                                    // alternate about 6.7 times a second.
                                    animation2 = new com.badlogic.gdx.graphics.g2d.Animation(0.15f, framesArray2, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP);
                                    Jigsaw5.this.weel.setAnimation(animation2);
                                    // The wheel sits 145 px right of and 50 px above the car at
                                    // (400, 95); every drive sequence keeps that offset, for
                                    // example 1800 and 1945, or -800 and -655.
                                    Jigsaw5.this.weel.setPosition(545, 145);
                                    Jigsaw5.this.weel.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }
                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // Tapping the wheel replays the drive: off to the
                                            // right in 1.9 s, hide, jump to the left, show, return
                                            // in 1.75 s.
                                            carLoding.addAction(sequence(moveTo(1800,95,1.9f),alpha(0),moveTo(-800,95),alpha(1),moveTo(400,95,1.75f)));
                                            weel.addAction(sequence(moveTo(1945,145,1.9f),alpha(0),moveTo(-655,145),alpha(1),moveTo(545,145,1.75f)));
                                            for(int i = 0; i<3; i++){
                                                starV = new StarActor(carDustTexture, carLoding.getX()-310, MathUtils.random(i*100), 180, MathUtils.random(i*100));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });

                                    // Added after weel, so the car body draws over the wheel
                                    // actor.
                                    carLoding = new HeroActor();
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400,95);
                                    carLoding.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }
                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(sequence(moveTo(1800,95,1.9f),alpha(0),moveTo(-800,95),alpha(1),moveTo(400,95,1.75f)));
                                            weel.addAction(sequence(moveTo(1945,145,1.9f),alpha(0),moveTo(-655,145),alpha(1),moveTo(545,145,1.75f)));
                                            for(int i = 0; i<3; i++){
                                                starV = new StarActor(carDustTexture, carLoding.getX()-310, MathUtils.random(i*100), 180, MathUtils.random(i*100));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });
                                    mainStage.addActor(weel);
                                    mainStage.addActor(carLoding);
                                    // The first drive uses 2.9 s for the outbound leg, slower than
                                    // the 1.9 s replay.
                                    carLoding.addAction(sequence(moveTo(1800,95,2.9f),alpha(0),moveTo(-800,95),alpha(1),moveTo(400,95,1.75f)));
                                    weel.addAction(sequence(moveTo(1945,145,2.9f),alpha(0),moveTo(-655,145),alpha(1),moveTo(545,145,1.75f)));
                                    for(int i = 0; i<3; i++){
                                        // The car is still at x = 400 when this runs, so the dust
                                        // starts at x = 30.
                                        starV = new StarActor(carDustTexture, carLoding.getX()-370, MathUtils.random(i*100), 180, MathUtils.random(i*100));
                                        mainStage.addActor(starV);
                                    }
                                }

                                // Ends touchUp, so a correct drop skips the move back and the
                                // bounds clamp.
                                return;
                            }
                        }
                    }

                    // Dropped on a wrong silhouette: move the toy back to where the drag started.
                    if (overForce) {
                        // Sends the toy back to where the drag began, computed from the stage
                        // touch point minus the offset inside the toy.
                        toy.addAction(moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                        toy.addAction(Actions.scaleTo(0.7f, 0.7f));

                    }

                    // Keep the toy inside the screen bounds.
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
                }
            });

            mainStage.addActor(correct);
            mainStage.addActor(toy);
        }

        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80,80);
        back.setPosition(1420, 630);
        back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Jigsaw5.this.vehicleSound.stop();
                // The vehicle sound is stopped before switching, since it may still be playing
                // from the finish sequence.
                Jigsaw5.this.game.adsController.showInterstitial();
                Jigsaw5.this.game.setScreen(new MainMenu(game));
            }
        });
        mainStage.addActor(back);

        nextTexture = game.getAssetManager().get("menu/nextround.png");
        nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
        next.setSize(80,80);
        next.setPosition(1500, 630);
        next.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The switch to the next level happens only while the button is in its checked
                // state.
                if (next.isChecked()) {
                    Jigsaw5.this.vehicleSound.stop();
                    Jigsaw5.this.game.adsController.showInterstitial();
                    Jigsaw5.this.game.setScreen(new Jigsaw6(game));

                }
            }
        });
        mainStage.addActor(next);

        game.adsController.showAds(true);



        camera = new OrthographicCamera();
        // Uses the same world size as the viewport built above.
        camera.setToOrtho(false, h * viewWidth/ viewHeight, h );


        // Both timers start from zero each time show runs, so the drop sound and the scroll
        // restart with the level.
        spawnTimer = 0;
        time = 0;
    }

    @Override
    public void update (float delta) {
        // Handles the BACK key caught in show, returning to the menu as the back button does, but
        // without showing an interstitial.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            Jigsaw5.this.vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }

        spawnTimer += delta;
        // The drop sound plays once, on the frame whose accumulated time passes 1.71 s, just before
        // the toys appear at 1.81 s.
        if(spawnTimer - delta <= 1.71f && spawnTimer > 1.71f) {
            dropSound.play(1f);
        }

        if(flaglist.size() == animalNameAll.length) {
            // Subtracts two world units plus the frame time each frame; at 60 frames a second that
            // is about 2.017 per frame.
            time -= delta +2;

            // Wraps back to 0 after passing -1600, about 794 frames at 60 frames a second, so the
            // scroll repeats.
            if (time < -1600) time = 0;

            background2.setPosition(time,0);
        }
    }

    @Override
    public void dispose () {
        // Each toy is destroyed through carpartList and again through flaglist, which holds the
        // placed ones.
        background.destroy();
        back.remove();
        for (HeroCorrect toy : carpartList) {
            toy.destroy();
        }
        carpartList.clear();
        for (Siluette force : forceList) {
            force.destroy();
        }
        forceList.clear();
        for (HeroCorrect animal : flaglist) {
            animal.destroy();
        }
        flaglist.clear();
        // The atlases were loaded through the asset manager in show and are released through
        // it here, together with the stage.
        game.getAssetManager().unload("1slide/5atlas.atlas");
        game.getAssetManager().unload("anim/5carAtlas.atlas");

        // Disposing the stage comes after the actor cleanup above, which still uses the actors.
        mainStage.dispose();
        if (spareTexture != null) spareTexture.dispose();
    }

    @Override
    public boolean scrolled (float amountX, float amountY) {
        return false;
    }
}
