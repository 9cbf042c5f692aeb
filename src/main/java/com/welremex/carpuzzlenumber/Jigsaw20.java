/*
 * Runs one car jigsaw level on a scene2d stage: show loads two atlases, lays out eight silhouette
 * slots and eight draggable pieces, and plays an intro in which copies of the pieces slide from
 * the assembled car out to their tray spots while the real pieces appear there. Releasing a piece
 * over the silhouette with the same index snaps it into place; releasing it over any other
 * silhouette sends it back to where it was picked up. The list of placed pieces is shared state:
 * update reads its size every frame to scroll the second background, and when it reaches eight the
 * release handler hides the puzzle and builds a tappable driving car. The back and next buttons
 * and the hardware back key leave for the menu or the next level.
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
 * All actors are built in show rather than in the constructor, so a fresh stage and fresh lists
 * are created each time the screen is shown.
 */
public class Jigsaw20 extends BaseScreen {
    private final CarJigsaw game;

    /**
     * Holds only the most recently spawned star or dust actor; the stage keeps the others, so
     * overwriting this field loses none of them.
     */
    private StarActor starV;

    private HeroActor background2;
    private Texture background2Texture;
    private TextureAtlas atlas;
    private TextureAtlas carAtlas;
    private Texture backgroundTexture;

    private Texture carDustTexture;
    private Texture star2Texture;
    private Texture star3Texture;
    private HeroActor hero2;
    private TextureRegion hero2Region;
    private Texture spareTexture;

    private ImageButton back;
    private ImageButton next;
    private Texture backTexture;
    private Texture nextTexture;
    private Sound click;
    private Sound vehicleSound;
    private Sound dropSound;
    private HeroActor background;
    /**
     * Loop temporary in show; after the loop it refers to the last silhouette built, the one named
     * a18.
     */
    private Siluette siluette;
    private HeroActor comm;
    private TextureRegion siluetteRegion, toyRegion;
    /**
     * The eight silhouette slots, in the order of siluetteNames; every release scans all of them
     * for overlap.
     */
    private ArrayList<Siluette> forceList;
    private String[] animalNameAll;
    /**
     * The eight draggable pieces; the completion step fades every one of them, and dispose
     * destroys them.
     */
    private ArrayList<HeroCorrect> carpartList;
    /**
     * Pieces already snapped into a slot. A piece is added at most once, because snapping clears
     * its dragable flag and its later touches are refused; the size reaching animalNameAll.length
     * (eight) is the completion signal read by touchUp and update.
     */
    private ArrayList<HeroCorrect> flaglist;
    /**
     * Recomputed on each release: true when the dropped piece overlaps some silhouette, and it
     * decides the send-back when no match returned early.
     */
    boolean overForce;
    /**
     * Loop counter of the piece-building loop in show; it ends at 8.
     */
    int currentIndex;
    private OrthographicCamera camera;
    /**
     * time is the x offset of the scrolling second background; spawnTimer counts seconds since
     * show and only times the drop sound.
     */
    private float time, spawnTimer;
    /**
     * The wheel and the car body (carLoding) stay null until the last piece is placed.
     */
    private AnimatedActor weel;
    private Animation animation2;
    private TextureRegion[] frames2;
    private Array framesArray2;
    private HeroActor carLoding;
    private TextureRegion carRegion;
    private StarActor starN;
    /**
     * Fifteen tints, one per iteration of the star burst loop, which indexes it with ii from 0 to
     * 14.
     */
    private Color[] colors;

    /**
     * Keeps its own typed reference to the game for getAssetManager and adsController, then calls
     * create; the stage itself is not built until show.
     */
    public Jigsaw20(CarJigsaw game) {
        super(game);
        this.game = game;
        create();

    }

    /**
     * The two level atlases are queued and finishLoading blocks until they are ready, so the get
     * calls for them succeed; the sounds and other textures are fetched with get alone and must
     * already be loaded in the asset manager, or get throws.
     */
    @Override
    public void show() {

        game.getAssetManager().load("anim/20carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/20atlas.atlas", TextureAtlas.class);

        game.getAssetManager().finishLoading();
        // World width is h scaled by viewWidth/viewHeight and height is h; the camera at the end
        // uses the same size. The stage becomes the input processor, so touches reach the actor
        // listeners below.
        this.mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(this.mainStage);
        // Catching BACK keeps the system from acting on the key, so the isKeyJustPressed check in
        // update can route it to the menu.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/tehnika.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        dropSound.play(0);

        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr3.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // Starts fully transparent and becomes visible only in the completion step, from which
        // point update scrolls it.
        background2.addAction(Actions.alpha(0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        colors = new Color[]
                {Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE
                        , Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE
                        , Color.SKY, Color.WHITE, Color.SKY, Color.WHITE
                };
        atlas = game.getAssetManager().get("1slide/20atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/20carAtlas.atlas");

        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Horizontally centred on w/2, shifted 5 units left, at y 150.
        hero2.setPosition(w / 2f - hero2.getWidth() / 2 - 5, 150);
        mainStage.addActor(hero2);

        // The silhouettes are the target slots. Their eight positions must stay in step with the
        // toyCorrect start positions below, since a snapped piece lands on the silhouette and the
        // intro copy starts from the same spot.
        String[] siluetteNames = {"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        forceList = new ArrayList<Siluette>();

        for (int ii = 0; ii < 8; ii++) {
            siluette = new Siluette(siluetteNames[ii]);
            siluetteRegion = atlas.findRegion(siluetteNames[ii]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            // Alpha 0 hides the silhouette, but touchUp still tests overlap against it, so the
            // slots work without being drawn.
            siluette.addAction(Actions.alpha(0));
            if (ii == 0) siluette.setPosition(1010, 169);
            if (ii == 1) siluette.setPosition(547, 385);
            if (ii == 2) siluette.setPosition(395, 169);
            if (ii == 3) siluette.setPosition(877, 214);
            if (ii == 4) siluette.setPosition(775, 207);
            if (ii == 5) siluette.setPosition(572, 169);
            if (ii == 6) siluette.setPosition(607, 311);
            if (ii == 7) siluette.setPosition(929, 251);
            forceList.add(siluette);
            mainStage.addActor(siluette);
        }

        // Same names in the same order as siluetteNames; each name yields a draggable piece and a
        // display copy used only in the intro.
        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};

        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();
        currentIndex = 0;
        while (currentIndex < animalNameAll.length) {
            // toy is the draggable piece; toyCorrect gets no listener and only shows the piece
            // leaving its slot in the assembled car.
            HeroCorrect toy = new HeroCorrect(animalNameAll[currentIndex]);
            HeroCorrect toyCorrect = new HeroCorrect(animalNameAll[currentIndex]);

            toyRegion = atlas.findRegion(animalNameAll[currentIndex]);
            toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            toyCorrect.setTexture(toyRegion);
            toyCorrect.setOriginCenter();
            toy.setTexture(toyRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();

            // The copy starts on its slot, at the same coordinates as the matching silhouette, so
            // the intro opens with the car assembled.
            if (currentIndex == 0) toyCorrect.setPosition(1010, 169);
            if (currentIndex == 1) toyCorrect.setPosition(547, 385);
            if (currentIndex == 2) toyCorrect.setPosition(395, 169);
            if (currentIndex == 3) toyCorrect.setPosition(877, 214);
            if (currentIndex == 4) toyCorrect.setPosition(775, 207);
            if (currentIndex == 5) toyCorrect.setPosition(572, 169);
            if (currentIndex == 6) toyCorrect.setPosition(607, 311);
            if (currentIndex == 7) toyCorrect.setPosition(929, 251);

            // Intro for the copy: 0.8 s holding on the slot (a move to its current spot), 0.8 s
            // gliding to the tray spot, a short nudge out in 0.1 s and back in 0.2 s (20 units, 10
            // for index 6), then hidden. For index 0: slot (1010,169), tray (0,100), nudge to x
            // 20, hidden at 1.9 s.
            if (currentIndex == 0) toyCorrect.addAction(Actions.sequence(
                    Actions.moveTo(1010, 169, .8f),
                    Actions.moveTo(0, 100, .8f),
                    Actions.moveTo(20, 100, .1f),
                    Actions.moveTo(0, 100, .2f),
                    Actions.alpha(0)));
            if (currentIndex == 1) toyCorrect.addAction(Actions.sequence(
                    Actions.moveTo(547, 385, .8f),
                    Actions.moveTo(67, 305, .8f),
                    Actions.moveTo(87, 305, .1f),
                    Actions.moveTo(67, 305, .2f),
                    Actions.alpha(0)));
            if (currentIndex == 2) toyCorrect.addAction(Actions.sequence(
                    Actions.moveTo(395, 169, .8f),
                    Actions.moveTo(1404, 100, .8f),
                    Actions.moveTo(1384, 100, .1f),
                    Actions.moveTo(1404, 100, .2f),
                    Actions.alpha(0)));
            if (currentIndex == 3) toyCorrect.addAction(Actions.sequence(
                    Actions.moveTo(877, 214, .8f),
                    Actions.moveTo(0, 467, .8f),
                    Actions.moveTo(20, 467, .1f),
                    Actions.moveTo(0, 467, .2f),
                    Actions.alpha(0)));
            if (currentIndex == 4) toyCorrect.addAction(Actions.sequence(
                    Actions.moveTo(775, 207, .8f),
                    Actions.moveTo(205, 461, .8f),
                    Actions.moveTo(185, 461, .1f),
                    Actions.moveTo(205, 461, .2f),
                    Actions.alpha(0)));
            if (currentIndex == 5) toyCorrect.addAction(Actions.sequence(
                    Actions.moveTo(572, 169, .8f),
                    Actions.moveTo(1368, 374, .8f),
                    Actions.moveTo(1348, 374, .1f),
                    Actions.moveTo(1368, 374, .2f),
                    Actions.alpha(0)));
            if (currentIndex == 6) toyCorrect.addAction(Actions.sequence(
                    Actions.moveTo(607, 311, .8f),
                    Actions.moveTo(994, 532, .8f),
                    Actions.moveTo(984, 532, .1f),
                    Actions.moveTo(994, 532, .2f),
                    Actions.alpha(0)));
            if (currentIndex == 7) toyCorrect.addAction(Actions.sequence(
                    Actions.moveTo(929, 251, .8f),
                    Actions.moveTo(520, 538, .8f),
                    Actions.moveTo(500, 538, .1f),
                    Actions.moveTo(520, 538, .2f),
                    Actions.alpha(0)));
            // Intro for the real piece: invisible at once, a 1.81 s move to (509,2591) made while
            // invisible, so it acts as a delay, then an instant jump to the tray spot the copy
            // glides to, and alpha 1. It appears at 1.81 s, before the copy hides at 1.9 s, and is
            // added to the stage after the copy, so it draws on top.
            if (currentIndex == 0) toy.addAction(Actions.sequence(
                    Actions.alpha(0),
                    Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(0, 100),
                    Actions.alpha(1)));
            if (currentIndex == 1) toy.addAction(Actions.sequence(
                    Actions.alpha(0),
                    Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(67, 305),
                    Actions.alpha(1)));
            if (currentIndex == 2) toy.addAction(Actions.sequence(
                    Actions.alpha(0),
                    Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(1404, 100),
                    Actions.alpha(1)));
            if (currentIndex == 3) toy.addAction(Actions.sequence(
                    Actions.alpha(0),
                    Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(0, 467),
                    Actions.alpha(1)));
            if (currentIndex == 4) toy.addAction(Actions.sequence(
                    Actions.alpha(0),
                    Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(205, 461),
                    Actions.alpha(1)));
            if (currentIndex == 5) toy.addAction(Actions.sequence(
                    Actions.alpha(0),
                    Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(1368, 374),
                    Actions.alpha(1)));
            if (currentIndex == 6) toy.addAction(Actions.sequence(
                    Actions.alpha(0),
                    Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(994, 532),
                    Actions.alpha(1)));
            if (currentIndex == 7) toy.addAction(Actions.sequence(
                    Actions.alpha(0),
                    Actions.moveTo(509, 2591, 1.81f),
                    Actions.moveTo(520, 538),
                    Actions.alpha(1)));
            toy.setRectangleBoundary();
            toyCorrect.setRectangleBoundary();
            carpartList.add(toy);

            // Each listener captures its own toy from this iteration, so the handlers act on that
            // one piece only.
            toy.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false for a placed piece refuses the touch, so neither drag nor
                    // touchUp follows for it.
                    if (!toy.dragable) return false;
                    // offsetX/Y are the grab point inside the piece in local coordinates,
                    // originalX/Y the touch in stage coordinates; their difference is the piece's
                    // stage position at pickup, used to send it back on a wrong drop.
                    toy.offsetY = y;
                    toy.offsetX = x;
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();
                    // Keeps the piece within 0..w horizontally and between y 120 and h vertically.
                    // Example: a piece 100 wide at x w-80 is moved to x w-100; one at y 90 is
                    // lifted to 120.
                    if (toy.getX() < 0) toy.setX(0);
                    if ((toy.getX() + toy.getWidth()) > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if ((toy.getY() + toy.getHeight()) > h) toy.setY(h - toy.getHeight());

                    return true;
                }

                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!toy.dragable) return;

                    // x and y are local to the piece, so subtracting the grab offset moves it by
                    // exactly the pointer's travel and keeps the grab point under the finger.
                    toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                    toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                    toy.toFront();
                    // Same bounds as in touchDown, applied again after every move.
                    if (toy.getX() < 0) toy.setX(0);
                    if ((toy.getX() + toy.getWidth()) > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if ((toy.getY() + toy.getHeight()) > h) toy.setY(h - toy.getHeight());
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Set true below only if the piece overlaps at least one silhouette.
                    overForce = false;
                    for (Siluette siluette1 : forceList) {
                        if (toy.overlaps(siluette1, false)) {
                            overForce = true;
                            toy.toFront();
                            toy.addAction(Actions.scaleTo(1.1f, 1.1f));

                            // A match needs the piece's index to equal the silhouette's; both sets
                            // are built from the same eight names in the same order. An overlap
                            // with a non-matching silhouette only sets overForce, and the scan
                            // goes on.
                            if (toy.getAnimalIndex() == siluette1.getForceIndex()) {
                                // Aligns the piece's origin with the silhouette's origin, so both
                                // centres coincide. Example: a silhouette at x=1010 with originX
                                // 60 and a piece with originX 60 gives localX = 1010. Pieces of a
                                // different size are offset by the origin difference.
                                float localX = (siluette1.getOriginX() - toy.getOriginX()) + siluette1.getX();
                                float localY = (siluette1.getOriginY() - toy.getOriginY()) + siluette1.getY();

                                // Clearing dragable locks the piece in its slot; later touchDowns
                                // return false, so this branch runs once per piece.
                                toy.dragable = false;


                                click.play();

                                toy.addAction(Actions.moveTo(localX, localY, 0.2f));

                                siluette1.addAnimal(toy);

                                // flaglist grows by one per placed piece; its size decides both
                                // the star burst below and the completion step.
                                flaglist.add(toy);
                                // Burst of 30 stars (15 pairs) at the piece's position offset by
                                // (150,50), for every placement except the last. toy.getX() is
                                // still the drop position, since the 0.2 s move to the slot has
                                // only been queued. The random arguments widen with ii: ii 0 gives
                                // 0, ii 3 a value in -210..210.
                                for (int ii = 0; ii < 15; ii++) {
                                    if (flaglist.size() < animalNameAll.length) {

                                        starV =
                                                new StarActor(star2Texture, toy.getX() + 150
                                                        , MathUtils.random(-70 * ii, 70 * ii), toy.getY() + 50, MathUtils.random(-70 * ii, 70 * ii), colors[ii]);
                                        mainStage.addActor(starV);
                                        starN =
                                                new StarActor(star3Texture, toy.getX() + 150
                                                        , MathUtils.random(-70 * ii, 70 * ii), toy.getY() + 50, MathUtils.random(-70 * ii, 70 * ii), colors[ii]);
                                        mainStage.addActor(starN);
                                    }
                                }
                                // Pops the piece from 1.2 back to 1 scale, running alongside the
                                // 0.2 s move to the slot.
                                toy.addAction(Actions.sequence(
                                        Actions.scaleTo(1.2f, 1.2f, .2f),
                                        Actions.scaleTo(1f, 1f, .2f)));

                                // All parts placed: hide the puzzle and drive the finished car across the screen
                                if (flaglist.size() == animalNameAll.length) {
                                    // Hides the hero2 image, every piece and every silhouette with
                                    // instant alpha actions; the actors stay on the stage.
                                    hero2.addAction(Actions.alpha(0));
                                    for (HeroActor part : carpartList) {
                                        part.addAction(Actions.alpha(0));
                                    }
                                    for (Siluette outline : forceList) {
                                        outline.addAction(Actions.alpha(0));
                                    }

                                    vehicleSound.play();
                                    // From this frame on, update scrolls this background, because
                                    // flaglist is now full.
                                    background2.addAction(Actions.sequence(Actions.alpha(1)));

                                    // Two-frame wheel loop at 0.15 s per frame, so a full cycle
                                    // takes 0.3 s.
                                    String[] wheelFrameNames = {"carweel1", "carweel2"};
                                    weel = new AnimatedActor();

                                    frames2 = new TextureRegion[2];

                                    for (int i = 0; i < 2; i++) {
                                        frames2[i] = carAtlas.findRegion(wheelFrameNames[i]);
                                        frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }

                                    framesArray2 = new Array<TextureRegion>(frames2);
                                    animation2 = new Animation(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    // The wheel sits 60 units right of and 3 units above the car
                                    // body (460,143 against 400,140); every drive below keeps that
                                    // offset, so the two travel together.
                                    weel.setPosition(460, 143);
                                    // Tapping the wheel replays the same drive as tapping the car.
                                    // carLoding is assigned a few lines below, in the same handler
                                    // run, before this actor can be touched.
                                    weel.addListener(new InputListener() {
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(Actions.sequence(
                                                    Actions.moveTo(1800, 140, 1.9f),
                                                    Actions.alpha(0),
                                                    Actions.moveTo(-800, 140),
                                                    Actions.alpha(1),
                                                    Actions.moveTo(400, 140, 1.75f)));
                                            weel.addAction(Actions.sequence(
                                                    Actions.moveTo(1860, 143, 1.9f),
                                                    Actions.alpha(0),
                                                    Actions.moveTo(-740, 143),
                                                    Actions.alpha(1),
                                                    Actions.moveTo(460, 143, 1.75f)));
                                            // Three dust puffs 310 units left of the car's x at
                                            // the moment of the tap; the random arguments range
                                            // over 0..ii*100, so the first puff gets 0.
                                            for (int ii = 0; ii < 3; ii++) {
                                                starV =
                                                        new StarActor(carDustTexture, carLoding.getX() - 310
                                                                , MathUtils.random(ii * 100), 180, MathUtils.random(ii * 100));
                                                mainStage.addActor(starV);
                                            }


                                        }

                                    });

                                    carLoding = new HeroActor();
                                    // The copy constructor gives the actor its own region object
                                    // over the same atlas texture.
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);

                                    carLoding.setPosition(400, 140);
                                    carLoding.addListener(new InputListener() {

                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // Drive: off to the right in 1.9 s, hidden, jump far
                                            // left, shown, back to the rest spot in 1.75 s; the
                                            // wheel's sequence uses the same timings.
                                            carLoding.addAction(Actions.sequence(
                                                    Actions.moveTo(1800, 140, 1.9f),
                                                    Actions.alpha(0),
                                                    Actions.moveTo(-800, 140),
                                                    Actions.alpha(1),
                                                    Actions.moveTo(400, 140, 1.75f)));
                                            weel.addAction(Actions.sequence(
                                                    Actions.moveTo(1860, 143, 1.9f),
                                                    Actions.alpha(0),
                                                    Actions.moveTo(-740, 143),
                                                    Actions.alpha(1),
                                                    Actions.moveTo(460, 143, 1.75f)));
                                            for (int ii = 0; ii < 3; ii++) {
                                                starV =
                                                        new StarActor(carDustTexture, carLoding.getX() - 310
                                                                , MathUtils.random(ii * 100), 180, MathUtils.random(ii * 100));
                                                mainStage.addActor(starV);
                                            }

                                        }

                                    });

                                    // The car is added before the wheel, so the wheel draws over
                                    // it.
                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);
                                    // The first drive after completion takes 2.9 s for the
                                    // outbound leg, one second longer than the tap replays.
                                    carLoding.addAction(Actions.sequence(
                                            Actions.moveTo(1800, 140, 2.9f),
                                            Actions.alpha(0),
                                            Actions.moveTo(-800, 140),
                                            Actions.alpha(1),
                                            Actions.moveTo(400, 140, 1.75f)
                                    ));
                                    weel.addAction(Actions.sequence(
                                            Actions.moveTo(1860, 143, 2.9f),
                                            Actions.alpha(0),
                                            Actions.moveTo(-740, 143),
                                            Actions.alpha(1),
                                            Actions.moveTo(460, 143, 1.75f)

                                    ));

                                    // The car was just placed at x 400, so these first puffs start
                                    // at x 30 (400 - 370).
                                    for (int ii = 0; ii < 3; ii++) {
                                        starV =
                                                new StarActor(carDustTexture, carLoding.getX() - 370
                                                        , MathUtils.random(ii * 100), 180, MathUtils.random(ii * 100));
                                        mainStage.addActor(starV);
                                    }


                                }

                                // Returning here skips the send-back and the clamp below, so a
                                // matched piece ends on its slot even if the slot lies outside the
                                // drag bounds.
                                return;

                            }

                        }

                    }
                    // Overlapping only non-matching silhouettes sends the piece back to its pickup
                    // position over 0.2 s. Example: a touch at stage (700,400) with grab offset
                    // (30,20) returns it to (670,380). A drop clear of every silhouette leaves the
                    // piece where it was released.
                    if (overForce) {
                        toy.addAction(Actions.moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                        toy.addAction(Actions.scaleTo(1f, 1f));
                    }
                    // The clamp runs after the send-back is only queued, so it acts on the current
                    // drop position, not on the return target.
                    if (toy.getX() < 0) toy.setX(0);
                    if ((toy.getX() + toy.getWidth()) > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if ((toy.getY() + toy.getHeight()) > h) toy.setY(h - toy.getHeight());

                }
            });

            mainStage.addActor(toyCorrect);

            mainStage.addActor(toy);
            currentIndex++;
        }
        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Touch-down only plays the click; leaving happens in touchUp. In scene2d the listener
        // that accepted touchDown receives touchUp wherever the pointer is released.
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);

        back.setPosition(1420, 630);
        back.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Stops the engine sound, which may still be playing, before the interstitial and
                // the switch to a new MainMenu.
                vehicleSound.stop();
                game.adsController.showInterstitial();
                game.setScreen(new MainMenu(game));
            }

        });
        mainStage.addActor(back);


        nextTexture = game.getAssetManager().get("menu/nextround.png");
        nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
        next.setSize(80, 80);
        // Sits 80 units right of back, equal to their 80-unit width, so the two buttons touch.
        next.setPosition(1500, 630);
        next.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.adsController.showInterstitial();
                    game.setScreen(new Jigsaw21(game));

                }

            }

        });
        mainStage.addActor(next);

        game.adsController.showAds(true);

        this.camera = new OrthographicCamera();
        this.camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        // Timers restart at zero each time show runs, so the drop sound and the scroll start
        // afresh.
        spawnTimer = 0;
        time = 0;

    }

    /**
     * Per-frame logic: back-key navigation, the one-off drop sound timed from spawnTimer, and
     * scrolling of the second background once flaglist is full.
     */
    @Override
    public void update(float delta) {
        // Works because show called setCatchKey for BACK; unlike the back button, this path shows
        // no interstitial.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }
        this.spawnTimer += delta;
        // The drop sound fires once, on the frame whose accumulated time passes 1.71 s, however
        // long that frame is.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f) dropSound.play(1);
        if (this.flaglist.size() == animalNameAll.length) {

            // Scroll the road background to the left, wrapping after one screen width
            time -= (delta + 2.0f);

            // Example: at 60 fps time falls by about 2.017 per frame, so the reset to 0 comes
            // after about 794 frames, some 13 s.
            if (time < -1600)
                time = 0;
            // Only x changes; the background stays at y 0.
            background2.setPosition(time, 0);
        }


    }

    /**
     * Destroys the background, pieces and silhouettes, clears the three lists, unloads the two
     * atlases loaded in show and disposes the stage. Sounds and the other textures fetched with
     * get are not unloaded here.
     */
    @Override
    public void dispose() {
        background.destroy();
        back.remove();
        for (HeroCorrect hero : carpartList) {
            hero.destroy();
        }
        carpartList.clear();

        for (Siluette siluette1 : forceList) {
            siluette1.destroy();
        }
        forceList.clear();
        for (HeroCorrect hero : flaglist) {
            hero.destroy();
        }
        flaglist.clear();
        game.getAssetManager().unload("1slide/20atlas.atlas");
        game.getAssetManager().unload("anim/20carAtlas.atlas");

        this.mainStage.dispose();


        if (spareTexture != null) spareTexture.dispose();
    }


    /**
     * Returns false, so scroll events are not consumed here.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
