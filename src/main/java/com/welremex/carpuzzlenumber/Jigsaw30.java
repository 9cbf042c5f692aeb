/*
 * Runs one drag-and-drop jigsaw level: eight hidden slots sit at fixed stage points, and eight
 * matching pieces start in a tray around the edges. show() builds the backgrounds, slots, intro
 * copies, draggable pieces and buttons, and attaches touch listeners to each piece. On release, a
 * piece that overlaps the slot with the matching index snaps into it and is counted in flaglist.
 * When all eight are counted, the puzzle fades out, a second background starts scrolling, and a
 * looping car-and-wheel animation drives across on a tap. update() handles the back key, a
 * one-time drop sound and that scrolling; dispose() destroys the actors and unloads the two
 * atlases.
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

public class Jigsaw30 extends BaseScreen {
    /**
     * Fixed full-screen backdrop. background2 below starts fully transparent and is shown and
     * scrolled only after the puzzle is complete.
     */
    private HeroActor background;
    private HeroActor background2;
    private Texture backgroundTexture;
    private Texture star2Texture;
    private Texture star3Texture;
    private Texture spareTexture;
    private Texture carDustTexture;
    private Texture background2Texture;
    private Texture backTexture;
    private Texture nextTexture;

    private Sound click;
    private Sound dropSound;
    private Sound vehicleSound;

    /**
     * siluette, starV and starN hold only the most recently created actor; forceList and the stage
     * keep all of them.
     */
    private Siluette siluette;
    private StarActor starV;
    private StarActor starN;
    /**
     * Every draggable piece in creation order, used to fade them out on completion and to destroy
     * them in dispose.
     */
    private ArrayList<HeroCorrect> carpartList;
    private String[] animalNameAll;

    /**
     * Pieces already snapped into their slot. Its size compared with animalNameAll.length is the
     * completion test in touchUp and in update.
     */
    private ArrayList<HeroCorrect> flaglist;
    private ArrayList<Siluette> forceList;
    private HeroActor hero;
    private HeroActor hero2;
    private HeroActor comm;
    private TextureRegion heroRegion2;
    private TextureRegion siluetteRegion;
    private TextureRegion partRegion;
    private TextureRegion carRegion;
    private OrthographicCamera camera;
    private TextureAtlas carAtlas;

    /**
     * Loop counter for building pieces in show(); it also picks each piece's coordinates, and it
     * equals 8 once show() returns.
     */
    int currentIndex;
    /**
     * Horizontal offset of background2. It changes only after completion and wraps back to 0 below
     * -1600.
     */
    private float time;
    /**
     * Seconds accumulated by update(), used to fire the drop sound exactly once.
     */
    private float spawnTimer;
    /**
     * Shared by all eight piece listeners and reset at the start of each touchUp; true when the
     * released piece overlapped any slot.
     */
    boolean overForce;

    private Animation animation2;
    private ImageButton back;

    private ImageButton next;
    private TextureRegion[] frames2;
    private Array framesArray2;

    /**
     * weel and carLoding are created only on completion. Their tap listeners refer to each other,
     * and both are assigned before either is added to the stage, so no tap can reach a null field.
     */
    private AnimatedActor weel;
    private HeroActor carLoding;

    private TextureAtlas atlas;
    /**
     * Fifteen tints, one per iteration of the star burst loop in touchUp, which indexes it from 0
     * to 14.
     */
    private Color[] colors;
    private final CarJigsaw game;

    public Jigsaw30(CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    @Override
    public void show() {
        // finishLoading blocks until both atlases are ready, so the atlas get calls below succeed.
        // The sounds and PNGs fetched later are not queued here, so they must already be loaded in
        // the manager or get throws.
        game.getAssetManager().load("anim/30carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/30atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();
        // World height is h and the width follows the viewWidth:viewHeight ratio; for example, h =
        // 720 with a 16:9 ratio gives a 1280-wide world.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        // Catching BACK keeps the Android back key from leaving the app, so update() can send it
        // to the main menu instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/menu30.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        dropSound.play(0);
        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0f, 0f);
        mainStage.addActor(background);
        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr4.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // The second backdrop is added invisible and unsized here; the completion branch fades it
        // in and update() moves it.
        background2.addAction(Actions.alpha(0f));
        mainStage.addActor(background2);
        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        colors = new Color[]{
                Color.WHITE, Color.SKY,
                Color.WHITE, Color.SKY,
                Color.WHITE, Color.SKY,
                Color.WHITE, Color.SKY,

                Color.WHITE, Color.SKY,
                Color.WHITE, Color.SKY,
                Color.WHITE, Color.SKY,
                Color.WHITE,
        };
        atlas = game.getAssetManager().get("1slide/30atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/30carAtlas.atlas");
        hero2 = new HeroActor();
        heroRegion2 = atlas.findRegion("hero2");
        heroRegion2.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(heroRegion2);
        // Centres hero2 horizontally, 5 units left of centre, at height 130.
        hero2.setPosition(w / 2f - hero2.getWidth() / 2f - 5, 130f);
        mainStage.addActor(hero2);
        // Slot i is named siluetteNames[i] and placed at the i-th position in the chain below; the
        // same coordinates recur for the intro copies.
        String[] siluetteNames = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        forceList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            siluette = new Siluette(siluetteNames[i]);
            siluetteRegion = atlas.findRegion(siluetteNames[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);

            // A centred origin is what the snap formula in touchUp aligns piece against slot.
            siluette.setOriginCenter();

            siluette.setRectangleBoundary();
            // Slots stay transparent for the whole level but remain in forceList, so overlap tests
            // still find them.
            siluette.addAction(Actions.alpha(0f));
            if (i == 0) {
                siluette.setPosition(854, 353);
            }
            if (i == 1) {
                siluette.setPosition(914, 150);
            }
            if (i == 2) {
                siluette.setPosition(696, 213);
            }
            if (i == 3) {
                siluette.setPosition(412, 375);
            }
            if (i == 4) {
                siluette.setPosition(647, 356);
            }
            if (i == 5) {
                siluette.setPosition(395, 149);
            }
            if (i == 6) {
                siluette.setPosition(515, 264);
            }
            if (i == 7) {
                siluette.setPosition(815, 225);
            }
            forceList.add(siluette);
            mainStage.addActor(siluette);
        }
        // Same names and order as siluetteNames, so piece i and slot i share a name. Matching in
        // touchUp compares getAnimalIndex with getForceIndex.
        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        flaglist = new ArrayList<>();
        carpartList = new ArrayList<>();
        currentIndex = 0;
        while (currentIndex < animalNameAll.length) {
            // Each name gets two actors from the same region: iBody is the draggable piece, and
            // iBodySiluette is an intro copy that appears in the slot and then flies to that
            // piece's tray spot.
            final HeroCorrect iBody = new HeroCorrect(animalNameAll[currentIndex]);
            final HeroCorrect iBodySiluette = new HeroCorrect(animalNameAll[currentIndex]);
            partRegion = atlas.findRegion(animalNameAll[currentIndex]);
            partRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            iBodySiluette.setTexture(partRegion);
            iBodySiluette.setOriginCenter();
            iBody.setTexture(partRegion);
            iBody.setSize(iBody.getWidth(), iBody.getHeight());
            iBody.setOriginCenter();
            if (currentIndex == 0) {
                iBodySiluette.setPosition(854, 353);
            }
            if (currentIndex == 1) {
                iBodySiluette.setPosition(914, 150);
            }
            if (currentIndex == 2) {
                iBodySiluette.setPosition(696, 213);
            }
            if (currentIndex == 3) {
                iBodySiluette.setPosition(412, 375);
            }
            if (currentIndex == 4) {
                iBodySiluette.setPosition(647, 356);
            }
            if (currentIndex == 5) {
                iBodySiluette.setPosition(395, 149);
            }
            if (currentIndex == 6) {
                iBodySiluette.setPosition(515, 264);
            }
            if (currentIndex == 7) {
                iBodySiluette.setPosition(815, 225);
            }
            // The copy shows at full size for 0.8 s and then drops at once to 0.7, the scale the
            // piece itself uses.
            iBodySiluette.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.8f), Actions.scaleTo(0.7f, 0.7f)));
            // With no duration, this takes effect on the next act, so the piece is at 0.7 from the
            // start.
            iBody.addAction(Actions.scaleTo(0.7f, 0.7f));
            if (currentIndex == 0) {
                // Intro timeline for piece 0: hold at the slot for 0.8 s, travel 0.8 s to the tray
                // point (0, 100), nudge 20 units in 0.1 s, return in 0.2 s, then vanish, 1.9 s in
                // all. The other indices follow the same pattern with their own points; for
                // indices 4 and 6 the nudge is vertical.
                iBodySiluette.addAction(Actions.sequence(Actions.moveTo(854, 353, 0.8f), Actions.moveTo(0, 100, 0.8f),
                        Actions.moveTo(20, 100, 0.1f), Actions.moveTo(0, 100, 0.2f), Actions.alpha(0f)));
            }
            if (currentIndex == 1) {
                iBodySiluette.addAction(Actions.sequence(Actions.moveTo(914, 150, 0.8f), Actions.moveTo(0, 435, 0.8f),
                        Actions.moveTo(20, 435, 0.1f), Actions.moveTo(0, 435, 0.2f), Actions.alpha(0f)));
            }
            if (currentIndex == 2) {
                iBodySiluette.addAction(Actions.sequence(Actions.moveTo(696, 213, 0.8f), Actions.moveTo(1382, 325, 0.8f),
                        Actions.moveTo(1362, 325, 0.1f), Actions.moveTo(1382, 325, 0.2f), Actions.alpha(0f)));
            }
            if (currentIndex == 3) {
                iBodySiluette.addAction(Actions.sequence(Actions.moveTo(412, 375, 0.8f), Actions.moveTo(1183, 439, 0.8f),
                        Actions.moveTo(1163, 439, 0.1f), Actions.moveTo(1183, 439, 0.2f), Actions.alpha(0f)));
            }
            if (currentIndex == 4) {
                iBodySiluette.addAction(Actions.sequence(Actions.moveTo(647, 356, 0.8f), Actions.moveTo(295, 501, 0.8f),
                        Actions.moveTo(295, 481, 0.1f), Actions.moveTo(295, 501, 0.2f), Actions.alpha(0f)));
            }
            if (currentIndex == 5) {
                iBodySiluette.addAction(Actions.sequence(Actions.moveTo(395, 149, 0.8f), Actions.moveTo(1292, 100, 0.8f),
                        Actions.moveTo(1272, 100, 0.1f), Actions.moveTo(1292, 100, 0.2f), Actions.alpha(0f)));
            }
            if (currentIndex == 6) {
                iBodySiluette.addAction(Actions.sequence(Actions.moveTo(515, 264, 0.8f), Actions.moveTo(998, 567, 0.8f),
                        Actions.moveTo(998, 547, 0.1f), Actions.moveTo(998, 567, 0.2f), Actions.alpha(0f)));
            }
            if (currentIndex == 7) {
                iBodySiluette.addAction(Actions.sequence(Actions.moveTo(815, 225, 0.8f), Actions.moveTo(207, 211, 0.8f),
                        Actions.moveTo(187, 211, 0.1f), Actions.moveTo(207, 211, 0.2f), Actions.alpha(0f)));
            }

            if (currentIndex == 0) {
                // The piece stays transparent during a 1.81 s timed move, which works as a delay.
                // It then jumps to the same tray point the intro copy flew to and becomes visible,
                // taking over from the copy as the copy finishes its nudge.
                iBody.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(0, 100), Actions.alpha(1.0f)));
            }
            if (currentIndex == 1) {
                iBody.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(0, 435), Actions.alpha(1.0f)));
            }
            if (currentIndex == 2) {
                iBody.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1382, 325), Actions.alpha(1.0f)));
            }
            if (currentIndex == 3) {
                iBody.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1183, 439), Actions.alpha(1.0f)));
            }
            if (currentIndex == 4) {
                iBody.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(295, 501), Actions.alpha(1.0f)));
            }
            if (currentIndex == 5) {
                iBody.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1292, 100), Actions.alpha(1.0f)));
            }
            if (currentIndex == 6) {
                iBody.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(998, 567), Actions.alpha(1.0f)));
            }
            if (currentIndex == 7) {
                iBody.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(207, 211), Actions.alpha(1.0f)));
            }

            // Only iBody is added to carpartList; the intro copies are tracked only by the stage.
            iBody.setRectangleBoundary();
            iBodySiluette.setRectangleBoundary();
            carpartList.add(iBody);

            iBody.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false tells the stage not to send this pointer's drag and up
                    // events to this listener, so a piece that has been snapped ignores further
                    // touches.
                    if (!iBody.dragable) return false;
                    // offsetX/Y is the grab point in the piece's own coordinates, and originalX/Y
                    // is that point on the stage; touchUp subtracts one from the other to send a
                    // wrongly dropped piece back to where it was grabbed.
                    iBody.offsetY = y;
                    iBody.offsetX = x;
                    iBody.originalX = event.getStageX();
                    iBody.originalY = event.getStageY();
                    // Keeps the piece within the stage width and height and no lower than y 120;
                    // the same clamp is repeated in touchDragged and touchUp.
                    if (iBody.getX() < 0) iBody.setX(0);
                    if (iBody.getX() + iBody.getWidth() > w) iBody.setX(w - iBody.getWidth());
                    if (iBody.getY() < 120) iBody.setY(120);
                    if (iBody.getY() + iBody.getHeight() > h) iBody.setY(h - iBody.getHeight());
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!iBody.dragable) return;
                    // x and y are local, so moving by their difference from the grab offset keeps
                    // the same point of the piece under the finger on each drag event.
                    iBody.moveBy(x - iBody.offsetX, y - iBody.offsetY);
                    // Enlarges the dragged piece to 1.1, and toFront draws it above the other
                    // pieces.
                    iBody.addAction(Actions.scaleTo(1.1f, 1.1f));
                    iBody.toFront();
                    if (iBody.getX() < 0) iBody.setX(0);
                    if (iBody.getX() + iBody.getWidth() > w) iBody.setX(w - iBody.getWidth());
                    if (iBody.getY() < 120) iBody.setY(120);
                    if (iBody.getY() + iBody.getHeight() > h) iBody.setY(h - iBody.getHeight());
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    overForce = false;
                    // Slots are tested in forceList order. A match snaps the piece and returns;
                    // overlapping a non-matching slot only sets overForce and the search goes on.
                    for (Siluette force : forceList) {
                        if (iBody.overlaps(force, false)) {
                            overForce = true;
                            iBody.toFront();
                            iBody.addAction(Actions.scaleTo(1.1f, 1.1f));
                            if (iBody.getAnimalIndex() == force.getForceIndex()) {
                                // Places the piece so that its origin lands on the slot's origin.
                                // For example, with the slot at (854, 353) and both origins at
                                // (60, 40), the target is (854, 353); with equal-size centred
                                // regions, the piece lands exactly on the slot.
                                float targetX = force.getOriginX() - iBody.getOriginX() + force.getX();
                                float targetY = force.getOriginY() - iBody.getOriginY() + force.getY();
                                // Turning dragging off here makes touchDown reject this piece from
                                // now on.
                                iBody.dragable = false;
                                click.play();
                                iBody.addAction(Actions.moveTo(targetX, targetY, 0.2f));
                                force.addAnimal(iBody);
                                // Adding to flaglist happens before the burst check, so the eighth
                                // placement sees a size of 8 and gets no stars, only the
                                // completion sequence.
                                flaglist.add(iBody);
                                // Fifteen iterations, each adding two star actors. The random
                                // ranges widen with i as ±70·i, so 0 at i = 0 and ±980 at i = 14,
                                // and colors[i] tints each pair.
                                for (int i = 0; i < 15; i++) {
                                    if (flaglist.size() < animalNameAll.length) {
                                        starV = new StarActor(star2Texture, iBody.getX() + 150, MathUtils.random(-70 * i, 70 * i), iBody.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture, iBody.getX() + 150, MathUtils.random(-70 * i, 70 * i), iBody.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                        mainStage.addActor(starN);
                                    }
                                }
                                // The placed piece pops to 1.2 and settles at full scale 1, larger
                                // than the 0.7 tray size.
                                iBody.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)));
                                // Runs only on the release that places the last piece: it hides
                                // the hero, pieces and slots and starts the car scene.
                                if (flaglist.size() == animalNameAll.length) {
                                    hero2.addAction(Actions.alpha(0f));
                                    for (HeroActor part : carpartList) {
                                        part.addAction(Actions.alpha(0f));
                                    }
                                    for (Siluette siluette1 : forceList) {
                                        siluette1.addAction(Actions.alpha(0f));
                                    }

                                    vehicleSound.play();
                                    background2.addAction(Actions.sequence(Actions.alpha(1f)));
                                    // Two wheel frames at 0.15 s each, looped, give the wheel
                                    // animation.
                                    String[] wheelFrameNames = new String[]{"carweel1", "carweel2"};
                                    weel = new AnimatedActor();
                                    frames2 = new TextureRegion[2];
                                    for (int t = 0; t < 2; t++) {
                                        frames2[t] = carAtlas.findRegion(wheelFrameNames[t]);
                                        frames2[t].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }
                                    framesArray2 = new Array(frames2);
                                    animation2 = new Animation(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    // The wheel starts 120 units right of and 5 above the car at
                                    // (400, 115). Every sequence moves both by the same amounts
                                    // (1800/1920, -800/-680, 400/520), so they stay together at
                                    // each keyframe.
                                    weel.setPosition(520, 120);
                                    weel.addListener(new InputListener() {
                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // A tap drives the car off to the right in 1.9 s,
                                            // hides it, jumps it to the far left, shows it and
                                            // drives it back to 400 in 1.75 s; the wheel mirrors
                                            // this. The wheel and car listeners do the same thing.
                                            carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 115, 1.9f), Actions.alpha(0f), Actions.moveTo(-800, 115), Actions.alpha(1f),
                                                    Actions.moveTo(400, 115, 1.75f)));
                                            weel.addAction(Actions.sequence(Actions.moveTo(1920, 120, 1.9f), Actions.alpha(0f), Actions.moveTo(-680, 120), Actions.alpha(1f),
                                                    Actions.moveTo(520, 120, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                // Three dust puffs start 310 units left of the car's
                                                // x at the moment of the tap.
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(100 * i), 180, MathUtils.random(100 * i));
                                                mainStage.addActor(starV);
                                            }
                                        }

                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }
                                    });
                                    carLoding = new HeroActor();
                                    // Wraps the atlas region in its own TextureRegion before
                                    // handing it to carLoding.
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));

                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400, 115);
                                    carLoding.addListener(new InputListener() {
                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 115, 1.9f), Actions.alpha(0f), Actions.moveTo(-800, 115), Actions.alpha(1f),
                                                    Actions.moveTo(400, 115, 1.75f)));
                                            weel.addAction(Actions.sequence(Actions.moveTo(1920, 120, 1.9f), Actions.alpha(0f), Actions.moveTo(-680, 120), Actions.alpha(1f),
                                                    Actions.moveTo(520, 120, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(100 * i), 180, MathUtils.random(100 * i));
                                                mainStage.addActor(starV);
                                            }
                                        }

                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }
                                    });

                                    mainStage.addActor(weel);
                                    mainStage.addActor(carLoding);
                                    // The automatic first run is slower than a tapped one, 2.9 s
                                    // instead of 1.9 s to reach the right edge.
                                    carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 115, 2.9f), Actions.alpha(0f), Actions.moveTo(-800, 115), Actions.alpha(1f),
                                            Actions.moveTo(400, 115, 1.75f)));
                                    weel.addAction(Actions.sequence(Actions.moveTo(1920, 120, 2.9f), Actions.alpha(0f), Actions.moveTo(-680, 120), Actions.alpha(1f),
                                            Actions.moveTo(520, 120, 1.75f)));
                                    for (int i = 0; i < 3; i++) {
                                        // The first run's dust starts 370 units left of the car,
                                        // 60 more than on tapped runs.
                                        starV = new StarActor(carDustTexture, carLoding.getX() - 370, MathUtils.random(100 * i), 180, MathUtils.random(100 * i));
                                        mainStage.addActor(starV);
                                    }
                                }
                                // Returning skips the send-back and clamp steps, so the 0.2 s snap
                                // move is what places the piece.
                                return;
                            }

                        }

                    }
                    // A piece released over a wrong slot glides back to its grab point and shrinks
                    // to 0.7. A piece released over no slot stays where it was dropped, keeping
                    // the 1.1 drag scale, and only the clamp below applies.
                    if (overForce) {
                        iBody.addAction(Actions.moveTo(iBody.originalX - iBody.offsetX, iBody.originalY - iBody.offsetY, 0.2f));
                        iBody.addAction(Actions.scaleTo(0.7f, 0.7f));
                    }
                    // The clamp acts on the current position, before any 0.2 s move started above
                    // has run.
                    if (iBody.getX() < 0) iBody.setX(0);
                    if (iBody.getX() + iBody.getWidth() > w) iBody.setX(w - iBody.getWidth());
                    if (iBody.getY() < 120) iBody.setY(120);
                    if (iBody.getY() + iBody.getHeight() > h) iBody.setY(h - iBody.getHeight());
                }
            });
            mainStage.addActor(iBodySiluette);
            mainStage.addActor(iBody);
            currentIndex++;
        }

        //creation the button
        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80f, 80f);
        back.setPosition(1420f, 630f);
        back.addListener(new InputListener() {

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Stops the looping car sound before leaving, since the sound belongs to the
                // shared asset manager and would otherwise keep playing in the menu.
                vehicleSound.stop();
                game.adsController.showInterstitial();
                game.setScreen(new MainMenu(game));
            }


            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // touchDown plays the click and returns true; without true the button's touchUp
                // would never be called.
                click.play();
                return true;
            }

        });
        mainStage.addActor(back);
        nextTexture = game.getAssetManager().get("menu/nextround.png");
        nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
        next.setSize(80f, 80f);
        next.setPosition(1500f, 630f);
        next.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Advances to the next level only while next.isChecked() returns true at release;
                // otherwise the tap only plays the click.
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.adsController.showInterstitial();
                    game.setScreen(new Jigsaw31(game));
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

        });
        mainStage.addActor(next);
        game.adsController.showAds(true);
        camera = new OrthographicCamera();
        // The camera uses the same world size as the stage viewport.
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        spawnTimer = 0;
        time = 0;
    }

    @Override
    public void update(float delta) {
        // isKeyJustPressed is true only on the frame the key goes down, so the menu screen is
        // created once per press.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }
        spawnTimer += delta;
        // Plays the drop sound only once, on the frame whose accumulated time passes 1.71 s, as
        // the 1.81 s fly-in starts to finish, however long that frame is.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f) {
            dropSound.play(1);
        }
        // Stays true after completion, so the backdrop keeps scrolling until the screen changes.
        if (flaglist.size() == animalNameAll.length) {
            // Each frame subtracts the frame time plus 2. At 60 fps that is about 2.017 per frame,
            // so time passes -1600 after roughly 794 frames, about 13 s, and then snaps back to 0.
            time -= delta + 2;
            if (time < -1600f) {
                time = 0;
            }
            background2.setPosition(time, 0f);
        }
    }

    @Override
    public void dispose() {
        // Tears down the actors before the stage that holds them is disposed.
        background.destroy();
        back.remove();
        for (HeroCorrect part : carpartList) {
            part.destroy();
        }
        // Clearing the lists after destroying their members leaves no references to destroyed
        // actors.
        carpartList.clear();
        for (Siluette siluette1 : forceList) {
            siluette1.destroy();
        }
        forceList.clear();
        for (HeroCorrect part : flaglist) {
            part.destroy();
        }
        flaglist.clear();

        // Unloads the atlases through the asset manager that loaded them; the shared sounds and
        // textures stay in it for the other screens.
        game.getAssetManager().unload("1slide/30atlas.atlas");
        game.getAssetManager().unload("anim/30carAtlas.atlas");
        mainStage.dispose();

        // never loaded on this screen
        if (spareTexture != null) {
            spareTexture.dispose();
        }
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
