/*
 * Runs one car jigsaw level on a scene2d stage. Eight part pieces fly from their places on the
 * assembled car out to spots near the screen edges. The player drags each piece back onto its
 * invisible silhouette. When all eight are placed, a driving car with animated wheels appears over
 * a scrolling background. show builds every actor and listener, and each piece's touch listener
 * handles dragging, snapping and the completion scene. update plays a timed drop sound and scrolls
 * the background once flaglist holds every piece, and dispose releases the actors and the two
 * atlases that show loaded.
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
 * The stage, the sizes w and h and the view ratio fields are inherited from the superclass; this
 * class fills the stage in show, advances its timers in update and releases its actors in dispose.
 */
public class Jigsaw21 extends BaseScreen {

    /**
     * Kept for asset lookups, screen changes and the ads controller.
     */
    private final CarJigsaw game;
    private ImageButton back, next;
    private Texture backTexture, spareTexture, nextTexture, backgroundTexture, background2Texture, star2Texture, star3Texture, carDustTexture;
    private HeroActor background, carLoding, hero, hero2, comm, background2;
    private Sound click, dropSound, vehicleSound;
    private TextureRegion hero2Region, siluetteRegion, partRegion, carRegion;
    private TextureAtlas atlas, carAtlas;
    private TextureRegion[] frames2;
    private Animation animation2;
    private Array framesArray2;
    private AnimatedActor weel;
    /**
     * flaglist collects each piece once it snaps into its matching silhouette, so its size counts
     * finished pieces; carpartList holds all eight draggable pieces in creation order.
     */
    private ArrayList<HeroCorrect> flaglist, carpartList;
    /**
     * Silhouette drop targets, one per part, all checked by each piece's touchUp.
     */
    private ArrayList<Siluette> forceList;
    /**
     * Reset at the start of every drop and set when the dropped piece overlaps any silhouette; it
     * decides whether a wrong drop sends the piece back.
     */
    boolean overForce;
    private String[] animalNameAll;
    /**
     * Serves only as the loop counter of the piece-building loop in show, and holds 8 once that
     * loop ends.
     */
    int currentIndex;
    private OrthographicCamera camera;
    /**
     * spawnTimer totals the seconds since show for the timed drop sound; time is the horizontal
     * offset of the scrolling second background and changes only after completion.
     */
    private float spawnTimer, time;
    private Siluette siluette;
    private StarActor starV, starN;
    /**
     * Fifteen tints, one per step of the star burst loop in touchUp, alternating white and sky
     * blue.
     */
    private Color[] colors;

    public Jigsaw21(CarJigsaw game) {
        super(game);
        this.game = game;
        // create comes from the superclass and runs in the constructor, before the screen is set
        // and show builds the stage.
        create();
    }

    @Override
    public void show() {
        // Both atlases are queued and then loaded synchronously by finishLoading, so the
        // findRegion lookups below find them ready; dispose unloads these same two paths.
        game.getAssetManager().load("anim/21carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/21atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();

        // World height is h and width keeps the viewWidth to viewHeight ratio; for example, h =
        // 900 with a 16:9 ratio gives a 1600-wide world.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        // Catching BACK stops the platform from handling the key itself, so update can send it to
        // the main menu.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // Sounds and textures below are fetched with get, not queued here, so they must already be
        // loaded in the asset manager.
        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/menu21.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Played at volume zero; the audible drop comes from update once 1.71 s have passed.
        dropSound.play(0f);


        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        // The first background fills the whole w by h area, while the second gets no explicit size
        // here.
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);
        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr16.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // Kept transparent until completion sets alpha 1 and update starts scrolling it.
        background2.addAction(Actions.alpha(0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Exactly fifteen entries because the star loop indexes colors[s] for s from 0 to 14; a
        // shorter array would throw there.
        colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE
                , Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};
        atlas = game.getAssetManager().get("1slide/21atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/21carAtlas.atlas");
        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Centred horizontally, nudged 5 units left and 100 up; the width read here is the one the
        // actor has after setTexture.
        hero2.setPosition((w / 2f) - (hero2.getWidth() / 2) - 5, 100);
        mainStage.addActor(hero2);
        // Each silhouette shares its region with the matching part, so it has the part's exact
        // shape.
        String[] siluettNames = {"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        forceList = new ArrayList<>();
        // Each silhouette is made fully transparent and placed where its part sits on the
        // assembled car, staying on the stage as an invisible drop target. The eight positions are
        // repeated for the flying copies below; changing one table without the other makes a copy
        // start away from its slot.
        for (int p = 0; p < 8; p++) {
            siluette = new Siluette(siluettNames[p]);
            siluetteRegion = atlas.findRegion(siluettNames[p]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            // Centred origin lets touchUp align the centres of piece and silhouette when snapping.
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            siluette.addAction(Actions.alpha(0));
            if (p == 0) {
                siluette.setPosition(902, 120);
            }
            if (p == 1) {
                siluette.setPosition(795, 234);
            }
            if (p == 2) {
                siluette.setPosition(545, 120);
            }
            if (p == 3) {
                siluette.setPosition(444, 133);
            }
            if (p == 4) {
                siluette.setPosition(564, 282);
            }
            if (p == 5) {
                siluette.setPosition(658, 462);
            }
            if (p == 6) {
                siluette.setPosition(687, 320);
            }
            if (p == 7) {
                siluette.setPosition(513, 182);
            }
            forceList.add(siluette);
            mainStage.addActor(siluette);

        }

        // Must list the same names in the same order as siluettNames, since touchUp pairs a piece
        // with a silhouette by comparing getAnimalIndex and getForceIndex, and completion is
        // reached when flaglist reaches this array's length.
        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};

        flaglist = new ArrayList<>();
        carpartList = new ArrayList<>();

        // currentIndex is a field, so it keeps the value 8 after this loop; the listeners below
        // never read it.
        for (currentIndex = 0; currentIndex < animalNameAll.length; currentIndex++) {
            // Each pass builds two actors from the same region: comm, a display copy that plays
            // the fly-out, and carr[0], the piece the player drags. The one-element array is how
            // the anonymous listener below reaches the piece.
            final HeroCorrect[] carr = {new HeroCorrect(animalNameAll[currentIndex])};

            // This local hides the comm field, which this method never assigns.
            HeroCorrect comm = new HeroCorrect(animalNameAll[currentIndex]);
            partRegion = atlas.findRegion(animalNameAll[currentIndex]);
            partRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            comm.setTexture(partRegion);
            comm.setOriginCenter();
            carr[0].setTexture(partRegion);
            carr[0].setSize(carr[0].getWidth(), carr[0].getHeight());
            carr[0].setOriginCenter();
            if (currentIndex == 0) {
                comm.setPosition(902, 120);
            }
            if (currentIndex == 1) {
                comm.setPosition(795, 234);
            }
            if (currentIndex == 2) {
                comm.setPosition(545, 120);
            }
            if (currentIndex == 3) {
                comm.setPosition(444, 133);
            }
            if (currentIndex == 4) {
                comm.setPosition(564, 282);
            }
            if (currentIndex == 5) {
                comm.setPosition(658, 462);
            }
            if (currentIndex == 6) {
                comm.setPosition(687, 320);
            }
            if (currentIndex == 7) {
                comm.setPosition(513, 182);
            }
            // The copy shows at full size for 0.8 s and then drops to 0.7 scale as it starts
            // flying; the piece takes 0.7 at once, so both match when the piece appears.
            comm.addAction(Actions.sequence(Actions.scaleTo(1, 1, .8f), Actions.scaleTo(.7f, .7f)));
            carr[0].addAction(Actions.scaleTo(.7f, .7f));
            // Each copy holds its slot for 0.8 s, flies 0.8 s to an edge spot, jiggles 20 units
            // aside (10 for index 5) and back over 0.3 s, then vanishes, 1.9 s in all. For index 1
            // it stays at (795, 234), flies to (1127, 474), jiggles to (1107, 474) and back.
            if (currentIndex == 0) {
                comm.addAction(Actions.sequence(Actions.moveTo(902, 120, .8f), Actions.moveTo(0, 100, .8f), Actions.moveTo(20, 100, .1f), Actions.moveTo(0, 100, .2f), Actions.alpha(0)));
            }
            if (currentIndex == 1) {
                comm.addAction(Actions.sequence(Actions.moveTo(795, 234, .8f), Actions.moveTo(1127, 474, .8f), Actions.moveTo(1107, 474, .1f), Actions.moveTo(1127, 474, .2f), Actions.alpha(0)));
            }
            if (currentIndex == 2) {
                comm.addAction(Actions.sequence(Actions.moveTo(545, 120, .8f), Actions.moveTo(1240, 320, .8f), Actions.moveTo(1220, 320, .1f), Actions.moveTo(1240, 320, .2f), Actions.alpha(0)));
            }
            if (currentIndex == 3) {
                comm.addAction(Actions.sequence(Actions.moveTo(444, 133, .8f), Actions.moveTo(0, 238, .8f), Actions.moveTo(20, 238, .1f), Actions.moveTo(0, 238, .2f), Actions.alpha(0)));
            }
            if (currentIndex == 4) {
                comm.addAction(Actions.sequence(Actions.moveTo(564, 282, .8f), Actions.moveTo(1343, 100, .8f), Actions.moveTo(1323, 100, .1f), Actions.moveTo(1343, 100, .2f), Actions.alpha(0)));
            }
            if (currentIndex == 5) {
                comm.addAction(Actions.sequence(Actions.moveTo(658, 462, .8f), Actions.moveTo(178, 509, .8f), Actions.moveTo(188, 509, .1f), Actions.moveTo(178, 509, .2f), Actions.alpha(0)));
            }
            if (currentIndex == 6) {
                comm.addAction(Actions.sequence(Actions.moveTo(687, 320, .8f), Actions.moveTo(943, 461, .8f), Actions.moveTo(923, 461, .1f), Actions.moveTo(943, 461, .2f), Actions.alpha(0)));
            }
            if (currentIndex == 7) {
                comm.addAction(Actions.sequence(Actions.moveTo(513, 182, .8f), Actions.moveTo(291, 175, .8f), Actions.moveTo(311, 175, .1f), Actions.moveTo(291, 175, .2f), Actions.alpha(0)));
            }
            // The piece stays transparent while moving for 1.81 s to the far point (509, 2591),
            // which acts as a delay; it then jumps to the edge spot its copy flies to and appears,
            // 0.09 s before the copy fades at 1.9 s. These edge spots must match the copy's
            // destinations above.
            if (currentIndex == 0) {
                carr[0].addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(0, 100), Actions.alpha(1)));
            }
            if (currentIndex == 1) {
                carr[0].addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(1127, 474), Actions.alpha(1)));
            }
            if (currentIndex == 2) {
                carr[0].addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(1240, 320), Actions.alpha(1)));
            }
            if (currentIndex == 3) {
                carr[0].addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(0, 238), Actions.alpha(1)));
            }
            if (currentIndex == 4) {
                carr[0].addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(1343, 100), Actions.alpha(1)));
            }
            if (currentIndex == 5) {
                carr[0].addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(178, 509), Actions.alpha(1)));
            }
            if (currentIndex == 6) {
                carr[0].addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(943, 461), Actions.alpha(1)));
            }
            if (currentIndex == 7) {
                carr[0].addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(291, 175), Actions.alpha(1)));
            }
            carr[0].setRectangleBoundary();
            comm.setRectangleBoundary();
            carpartList.add(carr[0]);
            // Drag, grab and drop handling for one piece; touchUp also starts the completion scene
            // when the last piece is placed.
            carr[0].addListener(new InputListener() {
                                    @Override
                                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                                        // Placed pieces have dragable false and ignore drags.
                                        if (!carr[0].dragable)
                                            return;

                                        // x and y are touch coordinates local to the piece; moving
                                        // by their difference from the grab point recorded in
                                        // touchDown keeps that point under the finger. Grabbed at
                                        // (30, 20) with the finger now at local (45, 18), the
                                        // piece moves by (15, -2).
                                        carr[0].moveBy(x - carr[0].offsetX, y - carr[0].offsetY);
                                        // The piece grows to 1.1 while dragged and is drawn above
                                        // the other actors.
                                        carr[0].addAction(Actions.scaleTo(1.1f, 1.1f));
                                        carr[0].toFront();
                                        // These clamps keep the piece inside the world
                                        // horizontally and between y = 120 and the top, using its
                                        // unscaled width and height.
                                        if (carr[0].getX() < 0) {
                                            carr[0].setX(0);
                                        }

                                        if (carr[0].getX() + carr[0].getWidth() > w) {
                                            carr[0].setX(w - carr[0].getWidth());
                                        }
                                        if (carr[0].getY() < 120) {
                                            carr[0].setY(120);
                                        }

                                        if (carr[0].getY() + carr[0].getHeight() > h) {
                                            carr[0].setY(h - carr[0].getHeight());
                                        }

                                    }


                                    @Override
                                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                        // Returning false for a placed piece means scene2d sends
                                        // it no drag or touchUp for this touch, so a placed piece
                                        // is never added to flaglist twice.
                                        if (!carr[0].dragable)
                                            return false;
                                        // Both the local grab point and the stage touch point are
                                        // stored; touchUp subtracts one from the other to find the
                                        // piece's position at grab time.
                                        carr[0].offsetY = y;
                                        carr[0].offsetX = x;
                                        carr[0].originalX = event.getStageX();
                                        carr[0].originalY = event.getStageY();

                                        if (carr[0].getX() < 0) {
                                            carr[0].setX(0);
                                        }

                                        if (carr[0].getX() + carr[0].getWidth() > w) {
                                            carr[0].setX(w - carr[0].getWidth());
                                        }
                                        if (carr[0].getY() < 120) {
                                            carr[0].setY(120);
                                        }

                                        if (carr[0].getY() + carr[0].getHeight() > h) {
                                            carr[0].setY(h - carr[0].getHeight());
                                        }
                                        return true;
                                    }


                                    @Override
                                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                        // Every silhouette is checked rather than just the first
                                        // overlap, so a drop covering both a wrong silhouette and
                                        // the matching one still snaps into the matching one.
                                        overForce = false;
                                        for (Siluette siluette1 : forceList) {
                                            if (carr[0].overlaps(siluette1, false)) {
                                                overForce = true;

                                                carr[0].toFront();
                                                carr[0].addAction(Actions.scaleTo(1.1f, 1.1f));

                                                if (carr[0].getAnimalIndex() == siluette1.getForceIndex()) {

                                                    // Places the piece so its origin lands on the
                                                    // silhouette's origin, both centred earlier. A
                                                    // silhouette at (902, 120) with origin (60, 40) and
                                                    // a piece origin of (60, 40) gives (902, 120); a
                                                    // piece origin of (50, 30) gives (912, 130).
                                                    float x1 = siluette1.getOriginX() - carr[0].getOriginX() + siluette1.getX();
                                                    float y1 = siluette1.getOriginY() - carr[0].getOriginY() + siluette1.getY();
                                                    // Locking the piece before the snap animation stops
                                                    // touchDown from accepting it again.
                                                    carr[0].dragable = false;
                                                    click.play();
                                                    carr[0].addAction(Actions.moveTo(x1, y1, .2f));
                                                    siluette1.addAnimal(carr[0]);
                                                    flaglist.add(carr[0]);
                                                    // Each of the 15 steps adds two stars tinted
                                                    // colors[s], with random ranges that widen with s:
                                                    // exactly 0 at s = 0 and -980 to 980 at s = 14. The
                                                    // size check skips the burst on the last piece,
                                                    // which gets the completion scene instead.
                                                    for (int s = 0; s < 15; s++) {
                                                        if (flaglist.size() < animalNameAll.length) {
                                                            starV = new StarActor(star2Texture, carr[0].getX() + 150, MathUtils.random(-70 * s, 70 * s), carr[0].getY() + 50, MathUtils.random(-70 * s, 70 * s), colors[s]);
                                                            mainStage.addActor(starV);
                                                            starN = new StarActor(star3Texture, carr[0].getX() + 150, MathUtils.random(-70 * s, 70 * s), carr[0].getY() + 50, MathUtils.random(-70 * s, 70 * s), colors[s]);
                                                            mainStage.addActor(starN);
                                                        }
                                                    }
                                                    carr[0].addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, .2f), Actions.scaleTo(1f, 1f, .2f)));
                                                    // True only on the drop that brings flaglist to
                                                    // eight, so the completion scene is built once.
                                                    if (flaglist.size() == animalNameAll.length) {
                                                        // Hides the outline, every piece and every
                                                        // silhouette so only the driving car remains.
                                                        hero2.addAction(Actions.alpha(0));
                                                        for (HeroActor c : carpartList) {
                                                            c.addAction(Actions.alpha(0));
                                                        }
                                                        for (Siluette s : forceList) {
                                                            s.addAction(Actions.alpha(0));
                                                        }
                                                        vehicleSound.play();

                                                        // Making the second background opaque reveals what
                                                        // update then scrolls.
                                                        background2.addAction(Actions.sequence(Actions.alpha(1)));
                                                        // Two wheel frames alternate every 0.15 s in a loop.
                                                        String[] weelNames = {"carweel1", "carweel2"};
                                                        weel = new AnimatedActor();
                                                        frames2 = new TextureRegion[2];
                                                        for (int i = 0; i < 2; i++) {
                                                            frames2[i] = carAtlas.findRegion(weelNames[i]);
                                                            frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                                        }
                                                        framesArray2 = new Array<>(frames2);
                                                        animation2 = new Animation<>(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                                        weel.setAnimation(animation2);
                                                        // Car and wheel are both drawn at 0.8 scale, and
                                                        // every move below keeps the wheel 10 right of and
                                                        // 10 below the car, (410, 130) against (400, 140);
                                                        // edits must keep each pair in step.
                                                        weel.setSize(weel.getWidth() * 0.8f, weel.getHeight() * 0.8f);
                                                        weel.setPosition(410, 130);
                                                        // This listener uses carLoding, which is assigned
                                                        // just below; that holds because the wheel joins the
                                                        // stage only after carLoding is set, so no touch can
                                                        // reach it earlier.
                                                        weel.addListener(new InputListener() {
                                                            @Override
                                                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                                return true;
                                                            }

                                                            @Override
                                                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                                                vehicleSound.play();
                                                                // Drives right to x = 1800 over 1.9 s, vanishes,
                                                                // jumps to x = -800, reappears and drives back to
                                                                // 400 over 1.75 s. A tap during a drive adds another
                                                                // sequence that runs alongside the first.
                                                                carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 140, 1.9f), Actions.alpha(0)
                                                                        , Actions.moveTo(-800, 140), Actions.alpha(1), Actions.moveTo(400, 140, 1.75f)));

                                                                weel.addAction(Actions.sequence(Actions.moveTo(1810, 130, 1.9f), Actions.alpha(0)
                                                                        , Actions.moveTo(-790, 130), Actions.alpha(1), Actions.moveTo(410, 130, 1.75f)));
                                                                for (int star = 0; star < 3; star++) {
                                                                    // Three dust puffs start 250 left of the car's
                                                                    // current x, with random values from 0 to 0, 100 and
                                                                    // 200 for star 0, 1 and 2.
                                                                    starV = new StarActor(carDustTexture, carLoding.getX() - 250, MathUtils.random(star * 100), 500, MathUtils.random(star * 100));
                                                                    mainStage.addActor(starV);
                                                                }
                                                            }
                                                        });
                                                        carLoding = new HeroActor();
                                                        // A new region built from the atlas region is what
                                                        // the car displays.
                                                        carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                                        carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                                        carLoding.setTexture(carRegion);
                                                        carLoding.setSize(carLoding.getWidth() * 0.8f, carLoding.getHeight() * 0.8f);
                                                        carLoding.setPosition(400, 140);
                                                        // Tapping the car replays the same drive as tapping
                                                        // the wheel.
                                                        carLoding.addListener(new InputListener() {
                                                            @Override
                                                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                                return true;
                                                            }

                                                            @Override
                                                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                                                vehicleSound.play();
                                                                carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 140, 1.9f), Actions.alpha(0)
                                                                        , Actions.moveTo(-800, 140), Actions.alpha(1), Actions.moveTo(400, 140, 1.75f)));
                                                                weel.addAction(Actions.sequence(Actions.moveTo(1810, 130, 1.9f), Actions.alpha(0)
                                                                        , Actions.moveTo(-790, 130), Actions.alpha(1), Actions.moveTo(410, 130, 1.75f)));
                                                                for (int star = 0; star < 3; star++) {
                                                                    starV = new StarActor(carDustTexture, carLoding.getX() - 250, MathUtils.random(star * 100), 500, MathUtils.random(star * 100));
                                                                    mainStage.addActor(starV);
                                                                }
                                                            }
                                                        });
                                                        mainStage.addActor(carLoding);
                                                        mainStage.addActor(weel);
                                                        // The first drive, started on completion, takes 2.9
                                                        // s to leave, one second longer than drives started
                                                        // by a tap.
                                                        carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 140, 2.9f), Actions.alpha(0)
                                                                , Actions.moveTo(-800, 140), Actions.alpha(1), Actions.moveTo(400, 140, 1.75f)));
                                                        weel.addAction(Actions.sequence(Actions.moveTo(1810, 130, 2.9f), Actions.alpha(0)
                                                                , Actions.moveTo(-790, 130), Actions.alpha(1), Actions.moveTo(410, 130, 1.75f)));
                                                        for (int star = 0; star < 3; star++) {
                                                            starV = new StarActor(carDustTexture, carLoding.getX() - 250, MathUtils.random(star * 100), 500, MathUtils.random(star * 100));
                                                            mainStage.addActor(starV);
                                                        }
                                                    }
                                                    // Returning here skips the snap-back and edge clamps
                                                    // below for a placed piece.
                                                    return;

                                                }
                                            }
                                        }
                                        // A drop over a wrong silhouette sends the piece back over
                                        // 0.2 s to where it was when grabbed: stage touch point
                                        // minus local grab point. Grabbed at local (30, 20) with
                                        // the stage touch at (530, 420), it returns to (500, 400).
                                        // A drop over no silhouette leaves the piece where
                                        // released, still at 1.1 scale.
                                        if (overForce) {
                                            carr[0].addAction(Actions.moveTo(carr[0].originalX - carr[0].offsetX, carr[0].originalY - carr[0].offsetY, .2f));
                                            carr[0].addAction(Actions.scaleTo(.7f, .7f));
                                        }
                                        // The clamps act on the current position; a snap-back
                                        // queued just above then animates from there.
                                        if (carr[0].getX() < 0) {
                                            carr[0].setX(0);
                                        }

                                        if (carr[0].getX() + carr[0].getWidth() > w) {
                                            carr[0].setX(w - carr[0].getWidth());
                                        }
                                        if (carr[0].getY() < 120) {
                                            carr[0].setY(120);
                                        }
                                        if (carr[0].getY() + carr[0].getHeight() > h) {
                                            carr[0].setY(h - carr[0].getHeight());
                                        }
                                    }
                                }
            );
            mainStage.addActor(comm);
            mainStage.addActor(carr[0]);
        }

        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The back button sits top right at 80 by 80; it clicks on press and leaves on release.
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        back.setPosition(1420, 630);
        back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Stopping the car sound before leaving keeps it from playing on into the menu.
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
        next.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Leaves only while the button reports checked, a state scene2d's Button flips on
                // each click.
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw22(game));
                }
            }
        });
        mainStage.addActor(next);
        // Ads are requested each time this screen is shown.
        game.adsController.showAds(true);
        camera = new OrthographicCamera();
        // The camera gets the same world size as the stage viewport.
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        // Timers restart on each show, so the drop sound and scroll begin from zero for a freshly
        // built stage.
        spawnTimer = 0;
        time = 0;
    }

    @Override
    public void update(float delta) {
        // The hardware BACK key does the same as the back button: stop the car sound and open the
        // main menu.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }

        spawnTimer += delta;
        // The drop sound plays once, on the frame whose total elapsed time passes 1.71 s. That is
        // near the end of the parts' 1.81 s entrance.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f) {
            dropSound.play(1f);
        }

        if (flaglist.size() == animalNameAll.length) {
            // The offset falls by delta + 2 each frame, so scroll speed depends on frame rate: at
            // 60 fps that is about 2.017 per frame, about 121 per second, and it wraps to 0 after
            // passing -1600, roughly 13 s later.
            time -= delta + 2;
            if (time < -1600f) {
                time = 0;
            }
            background2.setPosition(time, 0);
        }

    }

    @Override
    public void dispose() {
        // Releases the actors of this screen; sounds and background textures fetched with get are
        // not unloaded here.
        background.destroy();
        back.remove();
        for (HeroCorrect a : carpartList) {
            a.destroy();
        }
        carpartList.clear();
        for (Siluette s : forceList) {
            s.destroy();
        }
        forceList.clear();

        for (HeroCorrect f : flaglist) {
            f.destroy();
        }
        flaglist.clear();
        // Unloads only the two atlases that show loaded; other assets stay in the asset manager.
        game.getAssetManager().unload("1slide/21atlas.atlas");
        game.getAssetManager().unload("anim/21carAtlas.atlas");
        mainStage.dispose();
        // The null check means disposal runs only when spareTexture holds a texture.
        if (spareTexture != null) spareTexture.dispose();
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {

        // Returning false leaves scroll events unconsumed.
        return false;
    }

}
