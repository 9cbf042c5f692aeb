/*
 * Runs one jigsaw round in which eight parts of a vehicle picture are dragged from spots around
 * the screen edge onto hidden matching silhouettes over a base picture. show() builds the whole
 * stage: the backgrounds, the base image, the silhouettes, and for each part a ghost copy and a
 * draggable copy. The ghost plays a short demo from the part's target to its starting spot. The
 * draggable copy appears at that spot after about 1.81 s, and its listener clamps it to the play
 * area, snaps it onto a matching silhouette or sends it back, and records it in flaglist. When
 * flaglist holds all eight parts, the puzzle fades out, a driving vehicle with an animated wheel
 * is built, and update() starts scrolling the second background; the back and next buttons and the
 * device back key stop the vehicle sound and switch screens.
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

public class Jigsaw12 extends BaseScreen {

    private final CarJigsaw game;

    private Animation animation2;
    private Texture backgroundTexture;
    private Texture background2Texture;
    private Texture spareTexture;
    private HeroActor background, background2;

    private TextureAtlas atlas, carAtlas;
    private TextureRegion carRegion;
    private AnimatedActor weel;
    /**
     * Horizontal offset of the scrolling second background, driven only by update() once the
     * puzzle is complete.
     */
    private float time;

    /**
     * Draggable parts, one per entry of animalNameAll and in the same order; they fade out
     * together once the puzzle is finished.
     */
    private ArrayList<HeroCorrect> carpartList;
    /**
     * Parts that have been snapped into place; its size reaching animalNameAll.length (eight) is
     * the completion test used both in touchUp and in update().
     */
    private ArrayList<HeroCorrect> flaglist;
    /**
     * Drop targets that a released part is tested against for overlap; they start fully
     * transparent, so the player sees only the base image.
     */
    private ArrayList<Siluette> forceList;
    /**
     * Shared by every part's touchUp listener; it is reset at the start of each release and set
     * when the part overlaps any silhouette.
     */
    boolean overForce;
    private String[] animalNameAll;
    /**
     * Used as the loop counter while the parts are built, so it is eight after show(); the
     * listeners read the captured toy instead of this field.
     */
    int index;
    private Texture backTexture, nextTexture, star2Texture, star3Texture, carDustTexture;
    private ImageButton back, next;
    /**
     * Seconds since the screen was shown, used by update() to time the drop sound.
     */
    private float spawnTimer;
    private OrthographicCamera camera;
    private HeroActor hero, hero2, carLoding;
    private TextureRegion[] frames2;
    private Array framesArray2;
    private TextureRegion heroRegion, silhouetteRegion, partRegion;
    private Sound click, dropSound, vehicleSound;
    private StarActor starN, starV;
    /**
     * Fifteen entries, one for each iteration of the star burst loop in touchUp, so colors[i1]
     * stays in range for i1 from 0 to 14.
     */
    private Color[] colors;
    private HeroActor comm;
    private Siluette siluette;

    public Jigsaw12(CarJigsaw gam) {
        super(gam);
        game = gam;
        create();
    }

    @Override
    public void show() {
        // finishLoading blocks until both atlases are ready, so the atlas get() calls below
        // succeed; the sounds and the other textures fetched with get() must already be loaded,
        // because only these two assets are queued here.
        game.getAssetManager().load("anim/12carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/12atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();

        // The viewport is h tall and h * viewWidth / viewHeight wide, which keeps the
        // viewWidth:viewHeight aspect ratio; the camera below is set to the same size.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        // Catching BACK keeps the Android back key from closing the app, so update() can handle it
        // and return to the menu.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        click = (game.getAssetManager().get("sounds/hlop.ogg"));
        vehicleSound = (game.getAssetManager().get("sounds/tractorvoice.ogg"));
        dropSound = (game.getAssetManager().get("sounds/drop.ogg"));
        dropSound.play(0);

        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr7.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // The second background starts invisible and is shown only when the puzzle is completed.
        background2.addAction(Actions.alpha(0f));
        mainStage.addActor(background2);


        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};

        atlas = game.getAssetManager().get("1slide/12atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/12carAtlas.atlas");
        hero2 = new HeroActor();
        heroRegion = atlas.findRegion("hero2");
        heroRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(heroRegion);
        // Centres the base picture horizontally, shifted 5 px to the left, at y = 150.
        hero2.setPosition(w / 2f - hero2.getWidth() / 2 - 5, 150);
        mainStage.addActor(hero2);

        String[] animalNames = {"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        forceList = new ArrayList<Siluette>();

        for (int i = 0; i < animalNames.length; i++) {
            siluette = new Siluette(animalNames[i]);
            silhouetteRegion = atlas.findRegion(animalNames[i]);
            silhouetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(silhouetteRegion);
            // Each silhouette gets its fixed target position below; the same eight coordinates are
            // repeated for the ghost parts so that a ghost starts exactly on its silhouette.
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            siluette.addAction(Actions.alpha(0f));
            if (i == 0) {
                siluette.setPosition(1020, 169);
            }
            if (i == 1) {
                siluette.setPosition(825, 170);
            }
            if (i == 2) {
                siluette.setPosition(512, 368);
            }
            if (i == 3) {
                siluette.setPosition(558, 172);
            }
            if (i == 4) {
                siluette.setPosition(843, 310);
            }
            if (i == 5) {
                siluette.setPosition(395, 172);
            }
            if (i == 6) {
                siluette.setPosition(833, 268);
            }
            if (i == 7) {
                siluette.setPosition(519, 277);
            }
            forceList.add(siluette);
            mainStage.addActor(siluette);
        }


        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();

        for (index = 0; index < animalNameAll.length; index++) {
            // toy is final so that the anonymous listener below can capture it; each listener
            // therefore works on its own part, not on whatever index holds when the event fires.
            final HeroCorrect toy = new HeroCorrect(animalNameAll[index]);
            HeroCorrect correctGhost = new HeroCorrect(animalNameAll[index]);
            partRegion = atlas.findRegion(animalNameAll[index]);
            partRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            correctGhost.setTexture(partRegion);
            correctGhost.setOriginCenter();
            toy.setTexture(partRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();


            // The ghost copy is placed on its silhouette, e.g. a11 at (1020, 169), the same spot
            // its draggable twin must later be dropped on.
            if (index == 0) {
                correctGhost.setPosition(1020, 169);
            }
            if (index == 1) {
                correctGhost.setPosition(825, 170);
            }
            if (index == 2) {
                correctGhost.setPosition(512, 368);
            }
            if (index == 3) {
                correctGhost.setPosition(558, 172);
            }
            if (index == 4) {
                correctGhost.setPosition(843, 310);
            }
            if (index == 5) {
                correctGhost.setPosition(395, 172);
            }
            if (index == 6) {
                correctGhost.setPosition(833, 268);
            }
            if (index == 7) {
                correctGhost.setPosition(519, 277);
            }

            // Ghost demo: it holds on the target for 0.8 s, slides to the starting spot in 0.8 s,
            // nudges 20 px and back in 0.3 s, then fades, 1.9 s in all; for a11 that is (1020,169)
            // to (21,100), then (41,100) and back.
            if (index == 0) correctGhost.addAction(Actions.sequence(Actions.moveTo(1020, 169, 0.8f),
                    Actions.moveTo(21, 100, 0.8f), Actions.moveTo(41, 100, 0.1f), Actions.moveTo(21, 100, 0.2f),
                    Actions.alpha(0f)));
            if (index == 1) correctGhost.addAction(Actions.sequence(Actions.moveTo(825, 170, 0.8f),
                    Actions.moveTo(0, 349, 0.8f), Actions.moveTo(20, 349, 0.1f), Actions.moveTo(0, 349, 0.2f),
                    Actions.alpha(0f)));
            if (index == 2) correctGhost.addAction(Actions.sequence(Actions.moveTo(512, 368, 0.8f),
                    Actions.moveTo(1009, 498, 0.8f), Actions.moveTo(989, 498, 0.1f), Actions.moveTo(1009, 498, 0.2f),
                    Actions.alpha(0f)));
            if (index == 3) correctGhost.addAction(Actions.sequence(Actions.moveTo(558, 172, 0.8f),
                    Actions.moveTo(1297, 100, 0.8f), Actions.moveTo(1277, 100, 0.1f), Actions.moveTo(1297, 100, 0.2f),
                    Actions.alpha(0f)));
            if (index == 4) correctGhost.addAction(Actions.sequence(Actions.moveTo(843, 310, 0.8f),
                    Actions.moveTo(0, 561, 0.8f), Actions.moveTo(20, 561, 0.1f), Actions.moveTo(0, 561, 0.2f),
                    Actions.alpha(0f)));
            if (index == 5) correctGhost.addAction(Actions.sequence(Actions.moveTo(395, 172, 0.8f),
                    Actions.moveTo(1433, 325, 0.8f), Actions.moveTo(1413, 325, 0.1f), Actions.moveTo(1433, 325, 0.2f),
                    Actions.alpha(0f)));
            if (index == 6) correctGhost.addAction(Actions.sequence(Actions.moveTo(833, 268, 0.8f),
                    Actions.moveTo(715, 574, 0.8f), Actions.moveTo(695, 574, 0.1f), Actions.moveTo(715, 574, 0.2f),
                    Actions.alpha(0f)));
            if (index == 7) correctGhost.addAction(Actions.sequence(Actions.moveTo(519, 277, 0.8f),
                    Actions.moveTo(291, 481, 0.8f), Actions.moveTo(271, 481, 0.1f), Actions.moveTo(291, 481, 0.2f),
                    Actions.alpha(0f)));

            // The draggable copy stays invisible while moving to (509, 2591) for 1.81 s. It then
            // jumps to the same starting spot as its ghost and becomes visible, so it appears
            // shortly before the ghost's 1.9 s demo ends.
            if (index == 0) toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(21, 100), Actions.alpha(1f)));
            if (index == 1) toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(0, 349), Actions.alpha(1f)));
            if (index == 2) toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(1009, 498), Actions.alpha(1f)));
            if (index == 3) toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(1297, 100), Actions.alpha(1f)));
            if (index == 4) toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(0, 561), Actions.alpha(1f)));
            if (index == 5) toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(1433, 325), Actions.alpha(1f)));
            if (index == 6) toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(715, 574), Actions.alpha(1f)));
            if (index == 7) toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(291, 481), Actions.alpha(1f)));

            // Both copies get a boundary; overlaps() in touchUp tests the dragged copy against the
            // silhouettes.
            toy.setRectangleBoundary();
            correctGhost.setRectangleBoundary();
            carpartList.add(toy);

            toy.addListener(new InputListener() {

                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false for a placed part means it receives no drag or release
                    // events, so it cannot be moved again.
                    if (!(toy.dragable)) return false;
                    // x and y are local to the part, so the offset is the grab point within it;
                    // originalX/Y is the touch point on the stage, and the difference later gives
                    // the part's position at grab time.
                    toy.offsetY = y;
                    toy.offsetX = x;
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();
                    // Keeps the part inside the play area: x from 0 to w minus its width, and y
                    // from 120 to h minus its height, which leaves the bottom 120 px free.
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

                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!(toy.dragable)) return;
                    // Moving by the change from the grab offset keeps the same point of the part
                    // under the finger; toFront draws it above the other parts while dragged.
                    toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                    toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                    toy.toFront();
                    // The same clamps as in touchDown run after each move, so the part cannot be
                    // dragged out of the play area.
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

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    overForce = false;
                    // Every silhouette is checked; a part lying over several silhouettes is placed
                    // as soon as one of them matches it, and the loop stops through the return
                    // below.
                    for (Siluette c : forceList) {
                        if (toy.overlaps(c, false)) {
                            overForce = true;
                            toy.toFront();
                            toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                            // The part is accepted only when its getAnimalIndex() equals the
                            // silhouette's getForceIndex(); any other overlap just sets overForce.
                            if (toy.getAnimalIndex() == c.getForceIndex()) {
                                // Aligns the centres: the target is the silhouette's position plus
                                // its origin minus the part's origin. When both are the same size,
                                // as with a11 over its silhouette, the origins cancel and the
                                // target is (1020, 169).
                                float toActorPositionX = c.getOriginX() - toy.getOriginX() + c.getX();
                                float toActorPositionY = c.getOriginY() - toy.getOriginY() + c.getY();
                                // Clearing dragable before the snap animation makes the touchDown
                                // guard ignore further touches on this part.
                                toy.dragable = false;
                                click.play();
                                toy.addAction(Actions.moveTo(toActorPositionX, toActorPositionY, 0.2f));
                                c.addAnimal(toy);
                                flaglist.add(toy);
                                // Fifteen pairs of stars burst from near the part, with random
                                // spread growing by 70 px per step; no stars are made for the last
                                // part, when the completion sequence below runs instead.
                                for (int i1 = 0; i1 < 15; i1++) {
                                    if (flaglist.size() < animalNameAll.length) {
                                        starV = new StarActor(star2Texture, toy.getX() + 200, MathUtils.random(-70 * i1, 70 * i1), toy.getY() + 50, MathUtils.random(-70 * i1, 70 * i1), colors[i1]);
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture, toy.getX() + 200, MathUtils.random(-70 * i1, 70 * i1), toy.getY() + 50, MathUtils.random(-70 * i1, 70 * i1), colors[i1]);
                                        mainStage.addActor(starN);
                                    }
                                }
                                toy.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)));
                                // The eighth placed part ends the puzzle: the base picture, all
                                // parts and all silhouettes fade out, and the vehicle scene
                                // replaces them.
                                if (flaglist.size() == animalNameAll.length) {
                                    hero2.addAction(Actions.alpha(0));
                                    for (HeroActor actor : carpartList) {
                                        actor.addAction(Actions.alpha(0f));
                                    }
                                    for (Siluette force : forceList) {
                                        force.addAction(Actions.alpha(0f));
                                    }
                                    vehicleSound.play();
                                    background2.addAction(Actions.sequence(Actions.alpha(1f)));

                                    String[] wheelFrameNames = {"carweel1", "carweel2"};
                                    weel = new AnimatedActor();
                                    // Two wheel frames at 0.15 s each, looped, give one 0.3 s
                                    // wheel cycle.
                                    frames2 = new TextureRegion[wheelFrameNames.length];
                                    for (int i = 0; i < wheelFrameNames.length; i++) {
                                        frames2[i] = carAtlas.findRegion(wheelFrameNames[i]);
                                        frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }
                                    framesArray2 = new Array(frames2);
                                    animation2 = new Animation(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    // The wheel stays 20 px right of and 20 px above the car, at
                                    // (420,145) versus (400,125), and every move sequence keeps
                                    // that same offset so the two travel as one.
                                    weel.setPosition(420, 145);
                                    weel.addListener(new InputListener() {
                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                                            vehicleSound.play();
                                            // carLoding is assigned further down; this listener
                                            // reads it only when the wheel is tapped, which is
                                            // after the assignment.
                                            carLoding.addAction(
                                                    Actions.sequence(Actions.moveTo(1800, 125, 1.9f),
                                                            Actions.alpha(0f), Actions.moveTo(-800, 125),
                                                            Actions.alpha(1f), Actions.moveTo(400, 125, 1.75f)));
                                            weel.addAction(
                                                    Actions.sequence(Actions.moveTo(1820, 145, 1.9f),
                                                            Actions.alpha(0f), Actions.moveTo(-780, 145),
                                                            Actions.alpha(1f), Actions.moveTo(420, 145, 1.75f)));

                                            // Three dust puffs are spawned 310 px left of the
                                            // car's current x, behind it as it drives off.
                                            for (int i2 = 0; i2 < 3; i2++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(i2 * 100), 180f, MathUtils.random(i2 * 100));
                                                mainStage.addActor(starV);
                                            }
                                        }

                                        // Returning true from touchDown is what makes the stage
                                        // deliver the matching touchUp to this listener.
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                                            return true;
                                        }
                                    });

                                    carLoding = new HeroActor();
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400, 125);
                                    // Tapping the car replays the same drive as tapping the wheel:
                                    // off to the right in 1.9 s, hidden jump to the far left, then
                                    // back to its resting spot in 1.75 s.
                                    carLoding.addListener(new InputListener() {
                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                                            vehicleSound.play();
                                            carLoding.addAction(
                                                    Actions.sequence(Actions.moveTo(1800, 125, 1.9f),
                                                            Actions.alpha(0f), Actions.moveTo(-800, 125),
                                                            Actions.alpha(1f), Actions.moveTo(400, 125, 1.75f)));
                                            weel.addAction(
                                                    Actions.sequence(Actions.moveTo(1820, 145, 1.9f),
                                                            Actions.alpha(0f), Actions.moveTo(-780, 145),
                                                            Actions.alpha(1f), Actions.moveTo(420, 145, 1.75f)));
                                            for (int i2 = 0; i2 < 3; i2++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(i2 * 100), 180f, MathUtils.random(i2 * 100));
                                                mainStage.addActor(starV);
                                            }
                                        }

                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                                            return true;
                                        }
                                    });
                                    // The car is added before the wheel, so the wheel is drawn on
                                    // top of it.
                                    mainStage.addActor(carLoding);

                                    mainStage.addActor(weel);

                                    // The first drive is slower (2.9 s out) than the replays
                                    // started by a tap (1.9 s out); both come back in 1.75 s.
                                    carLoding.addAction(
                                            Actions.sequence(Actions.moveTo(1800, 125, 2.9f),
                                                    Actions.alpha(0f), Actions.moveTo(-800, 125),
                                                    Actions.alpha(1f), Actions.moveTo(400, 125, 1.75f)));
                                    weel.addAction(
                                            Actions.sequence(Actions.moveTo(1820, 145, 2.9f),
                                                    Actions.alpha(0f), Actions.moveTo(-780, 145),
                                                    Actions.alpha(1f), Actions.moveTo(420, 145, 1.75f)));
                                    for (int i3 = 0; i3 < 3; i3++) {
                                        starV = new StarActor(carDustTexture, carLoding.getX() - 370, MathUtils.random(i3 * 100), 180f, MathUtils.random(i3 * 100));
                                        mainStage.addActor(starV);
                                    }

                                }
                                // A correct drop skips the return-to-start and clamping steps
                                // below, leaving the snap animation in control of the part.
                                return;
                            }
                        }
                    }
                    // Reached only when no overlapped silhouette matched. A part that overlaps a
                    // wrong silhouette slides back to where it was grabbed (touch point minus grab
                    // offset), while a part dropped on open ground stays where it is.
                    if (overForce) {
                        toy.addAction(Actions.moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                        toy.addAction(Actions.scaleTo(1f, 1f));
                    }
                    // Final clamp so that a part dropped on open ground is kept inside the play
                    // area.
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
            mainStage.addActor(correctGhost);
            mainStage.addActor(toy);


        }
        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        back.setPosition(1420, 630);
        back.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // Stops the looping-length vehicle sound before leaving so it does not carry into
                // the next screen.
                vehicleSound.stop();

                game.setScreen(new MainMenu(game));

            }

            // Returning true claims the touch so touchUp follows; the click sound plays on press,
            // not on release.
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
                // Button's own click handling toggles its checked state; the screen changes only
                // while the button is checked.
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw13(game));
                }
            }

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }
        });
        mainStage.addActor(next);
        // The ad call and the camera setup run after all actors are added; spawnTimer and time are
        // reset so that every show() times the drop sound and the scroll from zero.
        game.adsController.showAds(true);
        camera = new OrthographicCamera();
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        spawnTimer = 0f;
        time = 0f;
    }

    @Override
    public void update(float delta) {
        // Same exit as the back button, for the key caught in show().
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }
        spawnTimer = spawnTimer + delta;
        // Plays the drop sound once, on the frame whose timer passes 1.71 s, matching the moment
        // the pieces appear, however long that frame is.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f) dropSound.play(1f);

        if (flaglist.size() == animalNameAll.length) {
            // Each frame moves the background left by delta plus 2 px, wrapping to 0 after -1600;
            // at 60 fps that is about 2.0167 px a frame, so one pass takes about 794 frames,
            // roughly 13 s.
            time -= delta + 2;
            if (time < -1600) {
                time = 0;
            }
            background2.setPosition(time, 0);
        }


    }


    @Override
    public void dispose() {

        // Actors are destroyed and the lists cleared before the atlases they draw from are
        // unloaded.
        background.destroy();
        back.remove();
        for (HeroCorrect correct : carpartList) {
            correct.destroy();
        }
        carpartList.clear();
        for (Siluette siluette : forceList) {
            siluette.destroy();
        }
        forceList.clear();

        for (HeroCorrect correct : flaglist) {
            correct.destroy();
        }
        flaglist.clear();
        // Unloads the two atlases that show() loaded; the shared sounds and menu textures are left
        // loaded.
        game.getAssetManager().unload("1slide/12atlas.atlas");
        game.getAssetManager().unload("anim/12carAtlas.atlas");
        mainStage.dispose();
        // spareTexture is never loaded
        if (spareTexture != null) {
            spareTexture.dispose();
        }
    }


    @Override
    public boolean scrolled(float amountX, float amountY) {
        // False reports the scroll as unhandled.
        return false;
    }
}
