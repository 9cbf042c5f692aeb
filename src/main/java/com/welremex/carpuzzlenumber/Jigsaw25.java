/*
 * Runs one car-assembly puzzle screen. show() builds the stage with seven invisible silhouette
 * targets and seven demo parts that slide from their slots out to a tray. It also builds seven
 * draggable copies that appear at the tray spots once the demo ends. Dropping a draggable part on
 * the silhouette with the matching index snaps it in, records it in flaglist and bursts stars; the
 * seventh placement hides the puzzle, fades in a second background and drives in an animated car
 * that repeats its drive when tapped. update() then scrolls that background each frame, and
 * dispose() destroys the actors and unloads the two atlases that show() loaded.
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

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class Jigsaw25 extends BaseScreen {
    private final CarJigsaw game;
    private OrthographicCamera camera;
    private HeroActor background;
    private HeroActor background2;
    private ImageButton back;
    private ImageButton next;
    private Sound click, vehicleSound, dropSound;
    private Texture backTexture,spareTexture, nextTexture, background2Texture,carDustTexture,backgroundTexture,star2Texture,star3Texture;
    private TextureRegion carRegion;

    private TextureAtlas atlas,carAtlas;
    private TextureRegion hero2Region, siluetteRegion;
    private HeroActor hero,hero2,comm,carLoding;
    private Siluette siluette;
    private TextureRegion toyRegion;
    private String[] animalNameAll;
    /**
     * Parts already snapped into their silhouettes; when its size reaches animalNameAll.length (7)
     * the puzzle counts as complete, both in touchUp and in update().
     */
    private ArrayList<HeroCorrect> flaglist;
    /**
     * Drop targets, one per part name, checked in list order on each release of a part.
     */
    private ArrayList<Siluette> forceList;
    /**
     * Serves as the loop counter while show() builds the parts; the listeners capture the local
     * toy, not this index.
     */
    int partIndex;
    /**
     * The draggable parts, one per name, in creation order; dispose() destroys every entry.
     */
    private ArrayList<HeroCorrect> carpartList;
    private TextureRegion[] frames2;
    private StarActor starV,starN;
    private Animation animation2;
    private Array framesArray2;
    /**
     * Fifteen colors alternating white and sky, indexed by the star loop counter j, so the loop
     * count and this length must stay equal.
     */
    private Color[] colors;
    private AnimatedActor weel;
    /**
     * Set on each release to record whether the dropped part touched any silhouette; only then is
     * the part sent back to where it was picked up.
     */
    boolean overForce;

    public Jigsaw25(final CarJigsaw gam) {
        super(gam);
        this.game = gam;
        create();
    }

    @Override
    public void show() {
        // The two atlases of this screen are queued and finishLoading() blocks until they are
        // ready; the sounds and textures fetched below with get() are not queued here, so they
        // must already be loaded, or get() throws.
        game.getAssetManager().load("anim/25carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/25atlas.atlas", TextureAtlas.class);

        game.getAssetManager().finishLoading();
        // The virtual width keeps the viewWidth:viewHeight ratio at height h; the camera built at
        // the end of show() uses the same size.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);

        // Catching the back key keeps the system from handling it, so update() can stop the
        // vehicle sound and return to the menu.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        click = game.getAssetManager().get("sounds/hlop.ogg");

        vehicleSound = game.getAssetManager().get("sounds/moto2.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Plays at volume 0; the audible drop sound is triggered later from update().
        dropSound.play(0);

        // background
        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr5.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // Starts fully transparent; it is faded in only when the car is complete, and update()
        // then scrolls it.
        background2.addAction(Actions.alpha(0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);

        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);

        colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY,
                Color.WHITE, Color.SKY, Color.WHITE, Color.SKY,
                Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};

        atlas = game.getAssetManager().get("1slide/25atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/25carAtlas.atlas");

        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Centers hero2 horizontally, shifted 5 units left, with its bottom at y 130.
        hero2.setPosition(w / 2f - hero2.getWidth() / 2 - 5, 130);
        mainStage.addActor(hero2);

        // The same seven names drive silhouettes, demo parts and draggable parts; index f here and
        // partIndex below must map each name to the same slot coordinates, or a matched part would
        // snap somewhere its demo did not start.
        String siluetteNames[] = {"a11", "a12",
                "a13", "a14","a15",
                "a16","a17"
        };

        forceList = new ArrayList<Siluette>();

        // Silhouettes are made transparent but keep their position and boundary, so the overlaps()
        // test in touchUp still works against them.
        for (int f = 0; f < 7; f++) {
            siluette = new Siluette(siluetteNames[f]);
            siluetteRegion = atlas.findRegion(siluetteNames[f]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            siluette.addAction(Actions.alpha(0));
            if (f == 0) {
                siluette.setPosition(775, 310);
            }
            if (f == 1) {
                siluette.setPosition(679, 203);
            }
            if (f == 2) {
                siluette.setPosition(969,151);
            }
            if (f == 3) {
                siluette.setPosition(543, 150);
            }
            if (f == 4) {
                siluette.setPosition(394, 151);
            }
            if (f == 5) {
                siluette.setPosition(822, 225);
            }
            if (f == 6) {
                siluette.setPosition(675, 228);
            }
            forceList.add(siluette);

            mainStage.addActor(siluette);
        }

        animalNameAll = new String[]{"a11", "a12",
                "a13", "a14",
                "a15","a16","a17"};

        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();

        // Each name yields two actors sharing one region: correct, a demo that starts in the slot
        // and slides to the tray, and toy, the draggable copy that takes over at the same tray
        // spot.
        for (partIndex = 0; partIndex < animalNameAll.length; ++partIndex) {
            final HeroCorrect toy = new HeroCorrect(animalNameAll[partIndex]);
            final HeroCorrect correct = new HeroCorrect(animalNameAll[partIndex]);
            toyRegion = atlas.findRegion(animalNameAll[partIndex]);
            toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            correct.setTexture(toyRegion);
            correct.setOriginCenter();

            toy.setTexture(toyRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();

            if (partIndex == 0) {
                correct.setPosition(775, 310);
            }
            if (partIndex == 1) {
                correct.setPosition(679, 203);
            }
            if (partIndex == 2) {
                correct.setPosition(969, 151);
            }
            if (partIndex == 3) {
                correct.setPosition(543, 150);
            }
            if (partIndex == 4) {
                correct.setPosition(394, 151);
            }
            if (partIndex == 5) {
                correct.setPosition(822, 225);
            }
            if (partIndex == 6) {
                correct.setPosition(675, 228);
            }

            // The first 0.8 s moveTo targets the position already set, so it only holds the part
            // in its slot; it then slides to its tray spot, overshoots by 20 units and back, and
            // is hidden at 1.9 s. For part 0: held at (775, 310), slid to (150, 258), out to (170,
            // 258), back, then alpha 0.
            if (partIndex == 0) {
                correct.addAction(Actions.sequence(Actions.moveTo(775, 310, 0.8f), Actions.moveTo(150, 258, 0.8f), Actions.moveTo(170, 258, 0.1f), Actions.moveTo(150, 258, 0.2f), Actions.alpha(0)));
            }
            if (partIndex == 1) {
                correct.addAction(Actions.sequence(Actions.moveTo(679, 203, 0.8f), Actions.moveTo(0, 120, 0.8f), Actions.moveTo(20, 120, 0.1f), Actions.moveTo(0, 120, 0.2f), Actions.alpha(0)));
            }
            if (partIndex == 2) {
                correct.addAction(Actions.sequence(Actions.moveTo(969, 151, 0.8f), Actions.moveTo(9, 497, 0.8f), Actions.moveTo(29, 497, 0.1f), Actions.moveTo(9, 497, 0.2f), Actions.alpha(0)));
            }
            if (partIndex == 3) {
                correct.addAction(Actions.sequence(Actions.moveTo(543, 150, 0.8f), Actions.moveTo(1142, 447, 0.8f), Actions.moveTo(1122, 447, 0.1f), Actions.moveTo(1142, 447, 0.2f), Actions.alpha(0)));
            }
            if (partIndex == 4) {
                correct.addAction(Actions.sequence(Actions.moveTo(394, 151, 0.8f), Actions.moveTo(1405, 120, 0.8f), Actions.moveTo(1385, 120, 0.1f), Actions.moveTo(1405, 120, 0.2f), Actions.alpha(0)));
            }
            if (partIndex == 5) {
                correct.addAction(Actions.sequence(Actions.moveTo(822, 225, 0.8f), Actions.moveTo(686, 464, 0.8f), Actions.moveTo(686, 444, 0.1f), Actions.moveTo(686, 464, 0.2f), Actions.alpha(0)));
            }
            if (partIndex == 6) {
                correct.addAction(Actions.sequence(Actions.moveTo(675, 228, 0.8f), Actions.moveTo(358, 525, 0.8f), Actions.moveTo(358, 505, 0.1f), Actions.moveTo(358, 525, 0.2f), Actions.alpha(0)));
            }

            // Each toy stays transparent while a 1.81 s move to (509, 2591) acts as a delay, then
            // jumps to the tray spot its demo reaches and turns visible. Part 0 appears at (150,
            // 258) 0.09 s before its demo is hidden, and toy is added to the stage after correct,
            // so it is drawn on top.
            if (partIndex == 0) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(150, 258), Actions.alpha(1)));
            }
            if (partIndex == 1) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(0, 120), Actions.alpha(1)));
            }
            if (partIndex == 2) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(9, 497), Actions.alpha(1)));
            }
            if (partIndex == 3) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(1142, 447), Actions.alpha(1)));
            }
            if (partIndex == 4) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(1405, 120), Actions.alpha(1)));
            }
            if (partIndex == 5) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(686, 464), Actions.alpha(1)));
            }
            if (partIndex == 6) {
                toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591, 1.81f), Actions.moveTo(358, 525), Actions.alpha(1)));
            }
            toy.setRectangleBoundary();
            correct.setRectangleBoundary();
            carpartList.add(toy);

            toy.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false for a placed part means this listener receives no drag or
                    // release for that touch.
                    if (!toy.dragable) return false;
                    // offsetX/Y hold the touch point in the part's local coordinates and
                    // originalX/Y the same point on the stage; touchUp subtracts one from the
                    // other to recover where the part was.
                    toy.offsetX = x;
                    toy.offsetY = y;
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();
                    // Clamps the part to x from 0 to w minus its width and y from 120 to h minus
                    // its height, so no part sits below y 120.
                    if (toy.getX() < 0) toy.setX(0);
                    if ((toy.getX() + toy.getWidth()) > w)
                        toy.setX(w - toy.getWidth());

                    if (toy.getY() < 0 + 120) toy.setY(0 + 120);
                    if ((toy.getY() + toy.getHeight()) > h)
                        toy.setY(h - toy.getHeight());
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!toy.dragable) return;
                    // Moving by the difference between the current local point and the grab offset
                    // keeps the grabbed point under the finger; the same clamp follows every move.
                    toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                    // scaleTo without a duration applies at once, enlarging the part by 10% while
                    // dragged, and toFront draws it above the other actors.
                    toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                    toy.toFront();
                    if (toy.getX() < 0) toy.setX(0);
                    if ((toy.getX() + toy.getWidth()) > w)
                        toy.setX(w - toy.getWidth());

                    if (toy.getY() < 0 + 120) toy.setY(0 + 120);
                    if ((toy.getY() + toy.getHeight()) > h)
                        toy.setY(h - toy.getHeight());
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Silhouettes are checked in list order. A match ends the method through the
                    // return below; touching only non-matching ones sends the part back to where
                    // it was picked up; touching none leaves it where it was dropped, within the
                    // clamp.
                    overForce = false;
                    Iterator<Siluette> it = forceList.iterator();
                    while (it.hasNext()) {
                        Siluette myForce = it.next();
                        if (toy.overlaps(myForce, false)) {
                            overForce = true;
                            toy.toFront();
                            toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                            if (toy.getAnimalIndex() == myForce.getForceIndex()) {
                                // Aligns the part's origin with the silhouette's; both set their
                                // origin at the center, so the centers coincide. For example, a
                                // silhouette at x 775 with origin x 60 and a part with origin x 50
                                // give xPos 775 + 60 - 50 = 785.
                                float xPos = myForce.getOriginX()
                                        - toy.getOriginX() + myForce.getX();
                                float yPos = myForce.getOriginY()
                                        - toy.getOriginY() + myForce.getY();
                                // A placed part can no longer be picked up, so flaglist grows by
                                // exactly one per part.
                                toy.dragable = false;
                                click.play();
                                toy.addAction(Actions.moveTo(xPos, yPos, 0.2f));
                                myForce.addAnimal(toy);
                                flaglist.add(toy);

                                // The 15 star pairs fire only for placements before the last; j
                                // indexes colors and widens the random ranges from 0 at j = 0 to
                                // -980..980 at j = 14.
                                for (int j = 0; j < 15; j++) {

                                    if (flaglist.size() < animalNameAll.length) {
                                        starV = new StarActor(star2Texture, toy.getX() + 150, MathUtils.random(-70 * j, 70 * j), toy.getY() + 50, MathUtils.random(-70 * j, 70 * j), colors[j]);
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture, toy.getX() + 150, MathUtils.random(-70 * j, 70 * j), toy.getY() + 50, MathUtils.random(-70 * j, 70 * j), colors[j]);
                                        mainStage.addActor(starN);
                                    }
                                }
                                toy.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));

                                // On the seventh placement the puzzle actors are hidden,
                                // background2 fades in and the car is built.
                                if (flaglist.size() == animalNameAll.length) {

                                    hero2.addAction(Actions.alpha(0));
                                    for (HeroActor part : carpartList) {
                                        part.addAction(Actions.alpha(0));
                                    }
                                    for (Siluette siluette1 : forceList) {
                                        siluette1.addAction(Actions.alpha(0));
                                    }
                                    vehicleSound.play();

                                    background2.addAction(Actions.sequence(Actions.alpha(1)));

                                    String wheelFrameNames[] = {"carweel1", "carweel2",
                                    };

                                    weel = new AnimatedActor();
                                    // Two wheel frames at 0.15 s each, looping, give a 0.3 s
                                    // cycle.
                                    frames2 = new TextureRegion[2];
                                    for (int i = 0; i < 2; i++) {
                                        frames2[i] = carAtlas.findRegion(wheelFrameNames[i]);
                                        frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }

                                    framesArray2 = new Array(frames2);
                                    animation2 = new Animation(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    // The wheel sits 40 units right of the car (440 vs 400). Every
                                    // car move below is mirrored on the wheel with the same
                                    // distance and timing, so the offset holds: 400 to 1800 and
                                    // 440 to 1840, then -800 and -760, then back.
                                    weel.setPosition(440, 120);

                                    // This listener refers to carLoding, which is created just
                                    // below; it is assigned before any touch can arrive, since
                                    // neither actor is on the stage yet.
                                    weel.addListener(new InputListener() {
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();

                                            // A tap drives the car off to the right in 1.9 s,
                                            // hides it, moves it to x -800, shows it again and
                                            // brings it back to x 400 in 1.75 s.
                                            carLoding.addAction(sequence(Actions.moveTo(1800, 120, 1.9f),
                                                    Actions.alpha(0),
                                                    Actions.moveTo(-800, 120),
                                                    Actions.alpha(1), Actions.moveTo(400, 120, 1.75f)));
                                            weel.addAction(sequence(Actions.moveTo(1840, 120, 1.9f),
                                                    Actions.alpha(0),
                                                    Actions.moveTo(-760, 120),
                                                    Actions.alpha(1), Actions.moveTo(440, 120, 1.75f)));
                                            // Three dust puffs start 310 units left of the car's
                                            // current x; the random values widen with k, from 0 at
                                            // k = 0 to 0..200 at k = 2.
                                            for (int k = 0; k < 3; k++) {
                                                starV = new StarActor(carDustTexture,
                                                        carLoding.getX() - 310, MathUtils.random(100 * k), 180, MathUtils.random(100 * k));
                                                mainStage.addActor(starV);
                                            }

                                        }

                                        // Returning true is what makes scene2d deliver the
                                        // following touchUp to this listener.
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }
                                    });

                                    carLoding = new HeroActor();

                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400, 120);

                                    carLoding.addListener(new InputListener() {
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 120, 1.9f),
                                                    Actions.alpha(0),
                                                    Actions.moveTo(-800, 120),
                                                    Actions.alpha(1), Actions.moveTo(400, 120, 1.75f)));
                                            weel.addAction(Actions.sequence(Actions.moveTo(1840, 120, 1.9f),
                                                    Actions.alpha(0),
                                                    Actions.moveTo(-760, 120),
                                                    Actions.alpha(1), Actions.moveTo(440, 120, 1.75f)));

                                            for (int k = 0; k < 3; k++) {
                                                starV = new StarActor(carDustTexture,
                                                        carLoding.getX() - 310, MathUtils.random(100 * k), 180, MathUtils.random(100 * k));
                                                mainStage.addActor(starV);
                                            }

                                        }

                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }
                                    });

                                    // The car is added after the wheel, so it is drawn on top of
                                    // it.
                                    mainStage.addActor(weel);
                                    mainStage.addActor(carLoding);

                                    // The first drive-off takes 2.9 s, a second longer than the
                                    // drives started by taps.
                                    carLoding.addAction(sequence(Actions.moveTo(1800, 120, 2.9f), Actions.alpha(0), Actions.moveTo(-800, 120), Actions.alpha(1), Actions.moveTo(400, 120, 1.75f)));
                                    weel.addAction(Actions.sequence(Actions.moveTo(1840, 120, 2.9f), Actions.alpha(0), Actions.moveTo(-760, 120), Actions.alpha(1), Actions.moveTo(440, 120, 1.75f)));

                                    for (int k = 0; k < 3; k++) {
                                        // The car is still at x 400 here, so these puffs start at
                                        // x 30.
                                        starV = new StarActor(carDustTexture, carLoding.getX() - 370, MathUtils.random(100 * k), 180, MathUtils.random(100 * k));
                                        mainStage.addActor(starV);
                                    }
                                }
                                // Leaves the listener, so a matched part is neither sent back nor
                                // clamped.
                                return;
                            }
                        }
                    }
                    // originalX - offsetX recovers the part's position at touchDown. For example,
                    // a part at (100, 200) touched at local (30, 40) gives stage (130, 240), so it
                    // moves back to (100, 200) over 0.2 s and its scale resets.
                    if (overForce) {
                        toy.addAction(Actions.moveTo(
                                toy.originalX
                                        - toy.offsetX, toy.originalY
                                        - toy.offsetY, 0.2f));
                        toy.addAction(Actions.scaleTo(1.0f, 1.0f));
                    }
                    // The clamp acts on the current position; any return move queued above runs
                    // afterwards over 0.2 s.
                    if (toy.getX() < 0) toy.setX(0);
                    if ((toy.getX() + toy.getWidth()) > w)
                        toy.setX(w - toy.getWidth());

                    if (toy.getY() < 0 + 120) toy.setY(0 + 120);
                    if ((toy.getY() + toy.getHeight()) > h)
                        toy.setY(h - toy.getHeight());
                }
            });
            mainStage.addActor(correct);
            mainStage.addActor(toy);
        }

        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        // Both buttons are 80 units square at y 630, back at x 1420 and next at x 1500.
        back.setPosition(1420, 630);

        back.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The click sound plays on press; returning true lets the release below switch
                // screens.
                click.play();
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Stops the vehicle sound before showing the ad and switching to the menu.
                vehicleSound.stop();
                game.adsController.showInterstitial();
                game.setScreen(new MainMenu(game));
            }
        });
        mainStage.addActor(back);

        nextTexture = game.getAssetManager().get("menu/nextround.png");
        nextTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        next = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(nextTexture)));
        next.setSize(80, 80);
        next.setPosition(1500, 630);
        next.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                click.play();
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                // The switch to Jigsaw26 happens only while the button reports checked; otherwise
                // the release does nothing.
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.adsController.showInterstitial();
                    game.setScreen(new Jigsaw26(game));
                }
            }
        });

        mainStage.addActor(next);

        game.adsController.showAds(true);

        camera = new OrthographicCamera();
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        // Resets both timers each time show() runs, so the drop-sound trigger and the background
        // scroll start from zero.
        spawnTimer = 0;
        time = 0;
    }

    /**
     * spawnTimer counts seconds since show() for the drop-sound trigger; time is the x offset of
     * background2.
     */
    private float spawnTimer, time;

    @Override
    public void update(float delta) {

        // Stops the looping vehicle sound before leaving, since the next screen does not stop it.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }

        spawnTimer += delta;
        // The drop sound plays once, on the frame whose running timer passes 1.71 seconds, close to
        // the 1.81-second point where the tray parts appear.
        if ((spawnTimer - delta <= 1.71f) && (spawnTimer > 1.71f)) {
            dropSound.play(1);
        }

        // scroll the second background once the car is complete
        if (flaglist.size() == animalNameAll.length) {
            // Each frame subtracts delta plus 2. At 60 frames per second x drops about 2.017 per
            // frame and falls below -1600 after about 794 frames, roughly 13 seconds, before
            // jumping back to 0.
            time -= delta +2;
            if (time < -1600) {
                time = 0;
            }
            background2.setPosition(time, 0);
        }
    }

    @Override
    public void dispose() {
        background.destroy();
        back.remove();
        // Each list is emptied through its iterator's remove(), which avoids the
        // ConcurrentModificationException that removing from the list inside the loop would raise.
        for (Iterator<HeroCorrect> carIt = carpartList.iterator(); carIt.hasNext(); ) {
            HeroCorrect carTo = carIt.next();
            carTo.destroy();
            carIt.remove();
        }

        for (Iterator<Siluette> selIt = forceList.iterator(); selIt.hasNext(); ) {
            Siluette selTo = selIt.next();
            selTo.destroy();
            selIt.remove();
        }
        for (Iterator<HeroCorrect> flaIt = flaglist.iterator(); flaIt.hasNext(); ) {
            HeroCorrect flaTo = flaIt.next();
            flaTo.destroy();
            flaIt.remove();
        }
        // Unloads exactly the two atlases show() loaded; the sounds and textures fetched with
        // get() stay in the asset manager.
        game.getAssetManager().unload("1slide/25atlas.atlas");
        game.getAssetManager().unload("anim/25carAtlas.atlas");
        mainStage.dispose();
        if (spareTexture != null) {
            spareTexture.dispose();
        }
    }

    @Override
    public boolean scrolled(float x, float y) {
        // Returning false leaves scroll events unconsumed.
        return false;
    }
}
