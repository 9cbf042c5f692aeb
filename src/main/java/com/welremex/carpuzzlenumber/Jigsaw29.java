/*
 * Runs one car jigsaw round on a scene2d stage: eight pieces are dragged onto eight faded
 * silhouettes, and the finished car then drives across a scrolling backdrop. show() builds
 * everything in order: atlases, backgrounds, the faded outline image, the silhouettes, then each
 * piece with its intro animation and drag listener, then the back and next buttons. The piece
 * listeners share flaglist, forceList, carpartList and the stage. When flaglist reaches the piece
 * count, a listener fades the puzzle and builds the car and wheel actors. update() watches that
 * same count to scroll the second background, and dispose() tears down the lists and unloads both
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
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class Jigsaw29 extends BaseScreen {
    private final CarJigsaw game;
    private OrthographicCamera camera;
    private Array framesArray2;
    private TextureRegion[] frames2;
    private Texture background2Texture, backgroundTexture, backTexture, star3Texture, spareTexture, nextTexture, star2Texture, carDustTexture;
    private HeroActor background, background2;
    private Sound click;
    private Sound vehicleSound;
    private Sound dropSound;
    private HeroActor comm, carLoding;
    private HeroActor hero, hero2;
    private TextureRegion siluetteRegion, carRegion, toyRegion, hero2Region;
    private ImageButton back, next;
    /**
     * flaglist collects each piece as it is matched, so its size is the progress count;
     * carpartList holds all eight draggable pieces in creation order.
     */
    private ArrayList<HeroCorrect> flaglist, carpartList;
    /**
     * The eight drop targets. Each is tested for overlap on every release.
     */
    private ArrayList<Siluette> forceList;
    /**
     * Horizontal offset of background2 once the puzzle is done. It only ever decreases until it
     * wraps back to 0 in update().
     */
    private float time;
    /**
     * Seconds since show() began counting, used only to time the single drop sound.
     */
    private float spawnTimer;
    private StarActor starN, starV;
    private TextureAtlas atlas, carAtlas;
    private Siluette siluette;
    private AnimatedActor weel;
    private Animation animation2;
    /**
     * Tint for each burst star. It holds 15 entries because the burst loop indexes it with i from
     * 0 to 14, so the two counts must stay equal.
     */
    private Color[] colors;
    private String[] animalNameAll;
    /**
     * Set during a piece's touchUp when the piece overlaps any silhouette, matching or not; it
     * decides whether the piece snaps back.
     */
    boolean overForce;
    /**
     * Counter for the piece-building loop in show(), reset to 0 right before that loop.
     */
    int loopIndex;


    public Jigsaw29(CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    /**
     * Builds the whole round each time the screen is shown. The two atlases are loaded
     * synchronously by finishLoading(), so findRegion calls below can rely on them. Sounds and
     * background textures are fetched with get() without a load call here, so they must already be
     * in the asset manager.
     */
    @Override
    public void show() {
        game.getAssetManager().load("anim/29carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/29atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();

        // The viewport keeps the viewWidth:viewHeight aspect ratio at height h. Input goes to this
        // stage, and BACK is caught so update() can handle it instead of the system.
        mainStage = new Stage(new FitViewport(viewWidth * h / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/menu29.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Played once at volume 0 here. The audible play comes from update() at the 1.71 s mark.
        dropSound.play(0.0f);

        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr9.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // The second background starts fully transparent and only becomes visible when the last
        // piece is placed.
        background2.addAction(alpha(0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY,
                Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};
        atlas = game.getAssetManager().get("1slide/29atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/29carAtlas.atlas");

        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Centers the outline image horizontally, shifted 5 units left, 100 units above the
        // bottom.
        hero2.setPosition(w / 2f - hero2.getWidth() / 2 - 5, 100);
        mainStage.addActor(hero2);

        // Silhouettes share region names and coordinates with the pieces below, index for index. A
        // piece can only land on the silhouette whose index matches its own, so the two coordinate
        // lists must stay in step.
        String[] siluetteNames = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        forceList = new ArrayList<Siluette>();
        for (int i = 0; i < siluetteNames.length; i++) {
            siluette = new Siluette(siluetteNames[i]);
            siluetteRegion = atlas.findRegion(siluetteNames[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);

            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            siluette.addAction(alpha(0));
            // The silhouettes themselves are invisible (alpha 0), so these positions only place
            // the hit areas that overlap tests use.
            if (i == 0) siluette.setPosition(589, 119);
            if (i == 1) siluette.setPosition(862, 119);
            if (i == 2) siluette.setPosition(687, 308);
            if (i == 3) siluette.setPosition(393, 120);
            if (i == 4) siluette.setPosition(402, 334);
            if (i == 5) siluette.setPosition(956, 268);
            if (i == 6) siluette.setPosition(766, 202);
            if (i == 7) siluette.setPosition(522, 226);
            forceList.add(siluette);
            mainStage.addActor(siluette);
        }


        // For each name, two actors are built. correct1 is a demonstration copy that first shows
        // the piece in place on the car, then flies to a tray spot. toy is the real draggable
        // piece, which appears at that same tray spot.
        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();
        loopIndex = 0;
        while (loopIndex < animalNameAll.length) {
            final HeroCorrect toy = new HeroCorrect(animalNameAll[loopIndex]);
            final HeroCorrect correct1 = new HeroCorrect(animalNameAll[loopIndex]);
            toyRegion = atlas.findRegion(animalNameAll[loopIndex]);
            toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            correct1.setTexture(toyRegion);
            correct1.setOriginCenter();
            toy.setTexture(toyRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();


            if (loopIndex == 0) correct1.setPosition(589, 119);
            if (loopIndex == 1) correct1.setPosition(862, 119);
            if (loopIndex == 2) correct1.setPosition(687, 308);
            if (loopIndex == 3) correct1.setPosition(393, 120);
            if (loopIndex == 4) correct1.setPosition(402, 334);
            if (loopIndex == 5) correct1.setPosition(956, 268);
            if (loopIndex == 6) correct1.setPosition(766, 202);
            if (loopIndex == 7) correct1.setPosition(522, 226);

            // The copy holds full size for 0.8 s, then snaps to 0.7 scale, just as it starts its
            // 0.8 s flight to the tray.
            correct1.addAction(sequence(scaleTo(1f, 1f, 0.8f), scaleTo(0.7f, 0.7f)));
            toy.addAction(scaleTo(0.7f, 0.7f));

            // Each sequence waits 0.8 s at the car position, glides to a tray spot, nudges 20
            // units (0.1 s), returns (0.2 s), then hides. For index 0 that is 589,119 → 4,300 →
            // 24,300 → 4,300, done at 1.9 s.
            if (loopIndex == 0)
                correct1.addAction(sequence(moveTo(589, 119, 0.8f), moveTo(4, 300, 0.8f), moveTo(24, 300, 0.1f), moveTo(4, 300, 0.2f), alpha(0)));
            if (loopIndex == 1)
                correct1.addAction(sequence(moveTo(862, 119, 0.8f), moveTo(0, 506, 0.8f), moveTo(20, 506, 0.1f), moveTo(0, 506, 0.2f), alpha(0)));
            if (loopIndex == 2)
                correct1.addAction(sequence(moveTo(687, 308, 0.8f), moveTo(1280, 300, 0.8f), moveTo(1260, 300, 0.1f), moveTo(1280, 300, 0.2f), alpha(0)));
            if (loopIndex == 3)
                correct1.addAction(sequence(moveTo(393, 120, 0.8f), moveTo(1338, 100, 0.8f), moveTo(1318, 100, 0.1f), moveTo(1338, 100, 0.2f), alpha(0)));
            if (loopIndex == 4)
                correct1.addAction(sequence(moveTo(402, 334, 0.8f), moveTo(1007, 550, 0.8f), moveTo(987, 550, 0.1f), moveTo(1007, 550, 0.2f), alpha(0)));
            if (loopIndex == 5)
                correct1.addAction(sequence(moveTo(956, 268, 0.8f), moveTo(0, 100, 0.8f), moveTo(20, 100, 0.1f), moveTo(0, 100, 0.2f), alpha(0)));
            if (loopIndex == 6)
                correct1.addAction(sequence(moveTo(766, 202, 0.8f), moveTo(656, 553, 0.8f), moveTo(656, 533, 0.1f), moveTo(656, 553, 0.2f), alpha(0)));
            if (loopIndex == 7)
                correct1.addAction(sequence(moveTo(522, 226, 0.8f), moveTo(404, 506, 0.8f), moveTo(404, 486, 0.1f), moveTo(404, 506, 0.2f), alpha(0)));

            // The piece stays hidden while a 1.81 s move takes it far off screen, then jumps to
            // the same tray spot as its copy and turns visible. It therefore replaces the copy
            // about 0.09 s before the copy hides at 1.9 s.
            if (loopIndex == 0)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(4, 300), alpha(1)));
            if (loopIndex == 1)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(0, 506), alpha(1)));
            if (loopIndex == 2)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1280, 300), alpha(1)));
            if (loopIndex == 3)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1338, 100), alpha(1)));
            if (loopIndex == 4)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1007, 550), alpha(1)));
            if (loopIndex == 5)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(0, 100), alpha(1)));
            if (loopIndex == 6)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(656, 553), alpha(1)));
            if (loopIndex == 7)
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(404, 506), alpha(1)));

            // Boundaries are set after the scale actions are queued; the overlap test in touchUp
            // uses these boundaries.
            toy.setRectangleBoundary();
            correct1.setRectangleBoundary();
            carpartList.add(toy);

            // Drag handling for one piece. Once dragable is false, touchDown declines the touch,
            // so a placed piece gets no further drag or release events.
            toy.addListener(new InputListener() {

                // Stores the grab point both in piece-local coordinates (offset) and in stage
                // coordinates (original). touchUp uses the pair to recover where the piece was
                // when grabbed.
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (toy.dragable) {
                        toy.offsetY = y;
                        toy.offsetX = x;
                        toy.originalX = event.getStageX();
                        toy.originalY = event.getStageY();

                        // Keeps the piece in the band x from 0 to w minus width and y from 120 to
                        // h minus height. The 120 floor leaves the bottom strip free. Clamping
                        // uses unscaled width and height.
                        if (toy.getX() < 0) toy.setX(0);
                        if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                        if (toy.getY() < 120) toy.setY(120);
                        if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
                        return true;
                    }
                    return false;
                }


                public void touchDragged(InputEvent event, float x, float y, int pointer) {

                    if (toy.dragable) {
                        // Moves by the gap between the current local touch point and the grab
                        // offset, so the piece stays under the finger. It is enlarged to 1.1 and
                        // brought to the front while dragged.
                        toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                        toy.addAction(scaleTo(1.1f, 1.1f));
                        toy.toFront();
                        if (toy.getX() < 0) toy.setX(0);
                        if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                        if (toy.getY() < 120) toy.setY(120);
                        if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
                    }

                }

                // Scans every silhouette. Any overlap marks overForce; a matching index places the
                // piece and returns early, which skips both the snap-back and the clamping below.
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    overForce = false;
                    for (Siluette force : forceList) {
                        if (toy.overlaps(force, false)) {
                            overForce = true;
                            toy.toFront();
                            toy.addAction(scaleTo(1.1f, 1.1f));
                            // Matching is by the two index values only; overlapping a wrong
                            // silhouette just records overForce and the scan goes on.
                            if (toy.getAnimalIndex() == force.getForceIndex()) {

                                // Both actors have centered origins, so this puts the piece's
                                // center on the silhouette's center. For example, a silhouette at
                                // x 589 with origin 100 and a piece with origin 90 give localX =
                                // 100 − 90 + 589 = 599.
                                float localX = force.getOriginX() - toy.getOriginX() + force.getX();
                                float localY = force.getOriginY() - toy.getOriginY() + force.getY();
                                // Locking the piece first keeps it from being grabbed again, which
                                // also means flaglist gets each piece at most once.
                                toy.dragable = false;
                                click.play();
                                toy.addAction(moveTo(localX, localY, 0.2f));
                                force.addAnimal(toy);
                                flaglist.add(toy);
                                // Adds 30 stars (two per i) for every correct placement except the
                                // last, which instead triggers the finale below. Spread grows with
                                // i: i = 0 gives offsets of 0, and i = 14 draws from −980 to 980.
                                for (int i = 0; i < 15; i = i + 1) {
                                    if (flaglist.size() < animalNameAll.length) {
                                        starV = new StarActor(star2Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i), toy.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i), toy.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                        mainStage.addActor(starN);
                                    }
                                }
                                toy.addAction(sequence(scaleTo(1.2f, 1.2f, 0.2f), scaleTo(1f, 1f, 0.2f)));
                                // Reached once, when the eighth distinct piece is placed.
                                // Everything used in the puzzle fades out, and the car scene is
                                // built on top.
                                if (flaglist.size() == animalNameAll.length) {
                                    hero2.addAction(alpha(0));
                                    for (HeroActor actor : carpartList) {
                                        actor.addAction(alpha(0));
                                    }
                                    for (Siluette forceItem : forceList) {
                                        forceItem.addAction(alpha(0));
                                    }
                                    vehicleSound.play();
                                    // Makes background2 visible; from this point update() starts
                                    // scrolling it.
                                    background2.addAction(sequence(alpha(1)));
                                    String[] wheelFrameNames = new String[]{"carweel1", "carweel2"};
                                    weel = new AnimatedActor();

                                    frames2 = new TextureRegion[2];
                                    for (int j = 0; j < 2; j++) {
                                        frames2[j] = carAtlas.findRegion(wheelFrameNames[j]);
                                        frames2[j].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }
                                    framesArray2 = new Array<TextureRegion>(frames2);
                                    // Two wheel frames at 0.15 s each, looping, give a 0.3 s
                                    // cycle.
                                    animation2 = new Animation<TextureRegion>(0.15F, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    // The wheel sits 175 units right of the car (575 vs 400).
                                    // Every drive sequence below keeps that 175 gap at each step
                                    // (1800/1975, −800/−625) so they move as one vehicle.
                                    weel.setPosition(575, 120);

                                    // Tapping either the wheel or the car replays the drive: the
                                    // vehicle moves right for 1.9 s, hides, reappears off the left
                                    // edge and drives back in 1.75 s. carLoding is assigned below,
                                    // before either actor joins the stage, so it is set by the
                                    // time a tap arrives.
                                    weel.addListener(new InputListener() {
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // Dust x is read from carLoding at tap time, before
                                            // the new move has progressed, so the puffs start
                                            // behind the car's current spot.
                                            carLoding.addAction(sequence(moveTo(1800, 120, 1.9f), alpha(0), moveTo(-800, 120), alpha(1), moveTo(400, 120, 1.75f)));
                                            weel.addAction(sequence(moveTo(1975, 120, 1.9f), alpha(0), moveTo(-625, 120), alpha(1), moveTo(575, 120, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(i * 100), 180, MathUtils.random(i * 100));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });

                                    // The car body gets its own TextureRegion copy of the atlas
                                    // region and uses the same listener logic as the wheel.
                                    carLoding = new HeroActor();
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400, 120);
                                    carLoding.addListener(new InputListener() {
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(sequence(moveTo(1800, 120, 1.9f), alpha(0), moveTo(-800, 120), alpha(1), moveTo(400, 120, 1.75f)));
                                            weel.addAction(sequence(moveTo(1975, 120, 1.9f), alpha(0), moveTo(-625, 120), alpha(1), moveTo(575, 120, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(i * 100), 180, MathUtils.random(i * 100));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });

                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);
                                    // The first drive uses 2.9 s for the outbound leg, one second
                                    // longer than the replay on tap.
                                    carLoding.addAction(sequence(moveTo(1800, 120, 2.9f), alpha(0), moveTo(-800, 120), alpha(1), moveTo(400, 120, 1.75f)));
                                    weel.addAction(sequence(moveTo(1975, 120, 2.9f), alpha(0), moveTo(-625, 120), alpha(1), moveTo(575, 120, 1.75f)));
                                    // Three dust puffs. i = 0 gives random(0), which is 0, and
                                    // later puffs draw from up to 100 and 200. The car is still at
                                    // 400, so x starts at 30.
                                    for (int i = 0; i < 3; i++) {
                                        starV = new StarActor(carDustTexture, carLoding.getX() - 370, MathUtils.random(i * 100), 180, MathUtils.random(i * 100));
                                        mainStage.addActor(starV);
                                    }
                                }
                                // Ends the release after a correct match, so a correctly placed
                                // piece is not moved back or clamped.
                                return;
                            }
                        }
                    }
                    // A piece dropped on a wrong silhouette returns over 0.2 s to where it sat
                    // when grabbed, at tray scale 0.7. For example, touch at stage x 1040 with
                    // local offset 40 gives x 1000. A piece dropped on empty space stays where it
                    // was released.
                    if (overForce) {
                        toy.addAction(moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                        toy.addAction(scaleTo(0.7f, 0.7f));
                    }
                    // The clamp acts on the current position, while a snap-back move may still be
                    // running.
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
                }
            });

            mainStage.addActor(correct1);

            mainStage.addActor(toy);

            loopIndex++;
        }


        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        back.setPosition(1420, 630);
        // The click plays on press. Leaving happens on release, after the car sound is stopped, so
        // it does not continue into the menu.
        back.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            @Override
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
        next.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // scene2d buttons flip their checked state on each click. The next round opens
                // only when the button reports checked at this release.
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw30(game));
                }
            }
        });

        mainStage.addActor(next);

        // Ad display is requested each time this round is shown.
        game.adsController.showAds(true);

        camera = new OrthographicCamera();
        // The camera is set to the same width and height as the stage viewport.
        camera.setToOrtho(false, viewWidth * h / viewHeight, h);
        spawnTimer = 0;
        time = 0;

    }

    /**
     * Runs each frame: handles the BACK key, fires the timed drop sound, and scrolls the
     * finished-car background.
     */
    @Override
    public void update(float delta) {
        // BACK is caught in show(), so without this check the key would do nothing on this screen.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }
        spawnTimer += delta;
        // The drop sound plays once, on the frame whose accumulated time passes 1.71 s. That is
        // roughly when the 1.81 s tray pieces are about to appear.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f)
            dropSound.play(1.0f);

        // Only after all eight pieces are placed does background2 start to scroll.
        if (flaglist.size() == animalNameAll.length) {
            // Moves about 2 units left per frame, plus delta. At 60 fps a frame subtracts about
            // 2.017, so time passes −1600 after about 794 frames (about 13 s), then jumps back to
            // 0.
            time = time - (delta + 2);
            if (time < -1600) time = 0;
            background2.setPosition(time, 0);
        }

    }

    /**
     * Frees the actors built in show(), empties the three lists, unloads the two atlases loaded at
     * the start of show(), and disposes the stage.
     */
    @Override
    public void dispose() {
        background.destroy();
        back.remove();

        // Pieces are destroyed through carpartList, which holds all eight whether placed or not.
        for (HeroCorrect actor : carpartList) {
            actor.destroy();
        }
        carpartList.clear();
        for (Siluette actor : forceList) {
            actor.destroy();
        }
        forceList.clear();

        for (HeroCorrect actor : flaglist) {
            actor.destroy();
        }
        flaglist.clear();
        // Only the two atlases loaded in show() are unloaded; the shared sounds and menu textures
        // stay in the asset manager.
        game.getAssetManager().unload("1slide/29atlas.atlas");
        game.getAssetManager().unload("anim/29carAtlas.atlas");
        mainStage.dispose();
        // never assigned in this screen
        if (spareTexture != null) spareTexture.dispose();
    }

    /**
     * Mouse scrolling is not handled on this screen and is reported as not consumed.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
