/*
 * Runs one car jigsaw level: eight pieces are shown assembled, slide apart to scattered spots, and
 * the player drags each back onto an invisible silhouette at its home position. show builds every
 * actor and wires the touch listeners. Each piece's touchUp tests overlap with the silhouettes,
 * snaps a matching piece into place and records it in flaglist. When flaglist holds as many pieces
 * as there are names, the same handler hides the puzzle, fades in a second background and adds a
 * car and an animated wheel that drive across, while update scrolls that background. dispose
 * releases the actors, the two level atlases and the stage.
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
 * mainStage, camera, w, h, viewWidth and viewHeight are not declared here and are inherited
 * through BaseScreen.
 */
public class Jigsaw14 extends BaseScreen {
    private final CarJigsaw game;

    private HeroActor background;
    private Texture backgroundTexture;

    private ImageButton back;
    private Texture backTexture;
    private ImageButton next;
    private Texture nextTexture;
    private StarActor starV;
    private StarActor starN;
    private Texture star2Texture;
    private Texture star3Texture;
    private Texture carDustTexture;

    private Sound vehicleSound;
    private Sound click;

    /**
     * Draggable pieces, one per name in animalNameAll, in name order; on completion every one is
     * faded out.
     */
    private ArrayList<HeroCorrect> carpartList;
    /**
     * Pieces dropped on their matching silhouette; its size is the progress count, and equality
     * with animalNameAll.length marks the level complete in both touchUp and update.
     */
    private ArrayList<HeroCorrect> flaglist;
    /**
     * The eight invisible drop targets; pieces are tested for overlap against these, not against
     * anything visible.
     */
    private ArrayList<Siluette> forceList;
    private Texture spareTexture;
    private Texture background2Texture;
    private HeroActor background2;
    private HeroActor hero;
    private HeroActor hero2;
    private TextureRegion hero2Region;
    private TextureRegion toyRegion;
    private Siluette siluette;
    private TextureRegion siluetteRegion;

    private TextureAtlas atlas;
    private TextureAtlas carAtlas;

    /**
     * Set false at the start of every piece's touchUp and true once the released piece overlaps
     * any silhouette; only then is a wrong drop sent back to where it was grabbed.
     */
    boolean overForce;
    private TextureRegion carRegion;

    private HeroActor carLoding;
    private HeroActor comm;
    private AnimatedActor weel;
    private Animation animation2;

    /**
     * Seconds since show, used only to fire the drop sound once when the pieces appear.
     */
    private float spawnTimer;
    private Sound dropSound;

    private String animalNameAll[];

    int index;
    private TextureRegion[] frames2;
    private Array framesArray2;
    private float time;
    /**
     * Fifteen alternating tints; the star burst after a correct drop spawns one pair of stars per
     * entry.
     */
    private Color[] colors;


    public Jigsaw14(CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    @Override
    public void show() {
        // finishLoading blocks until both level atlases are ready, so the findRegion calls below
        // succeed; these two are the only assets loaded here and the only ones dispose unloads.
        game.getAssetManager().load("anim/14carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/14atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();

        // The world is h units tall and as wide as h scaled by viewWidth/viewHeight; the camera
        // below uses the same size.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        // Stops the Android back key from closing the app so update can handle it and return to
        // the menu.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // AssetManager.get throws for assets that are not loaded, so these sounds and the textures
        // below depend on loading done before this screen.
        click = game.getAssetManager().get("sounds/hlop.ogg", Sound.class);
        vehicleSound = game.getAssetManager().get("sounds/pogruzchik.ogg", Sound.class);
        dropSound = game.getAssetManager().get("sounds/drop.ogg", Sound.class);
        // Played at volume 0, so nothing is heard here; the audible drop comes from update at 1.71
        // s.
        dropSound.play(0);

        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png", Texture.class);
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr9.png", Texture.class);
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // Hidden until the puzzle is complete, when touchUp fades it in and update starts
        // scrolling it left.
        background2.addAction(Actions.alpha(0.0f));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png", Texture.class);
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        star3Texture = game.getAssetManager().get("menu/star3.png", Texture.class);
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        carDustTexture = game.getAssetManager().get("menu/car_dust1.png", Texture.class);
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        colors = new Color[]{
                Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE,
                Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY,
                Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE,
        };


        atlas = game.getAssetManager().get("1slide/14atlas.atlas", TextureAtlas.class);
        carAtlas = game.getAssetManager().get("anim/14carAtlas.atlas", TextureAtlas.class);

        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Centred horizontally, 5 units left of centre, 150 units above the bottom.
        hero2.setPosition(w / 2f - hero2.getWidth() / 2 - 5, 150);
        mainStage.addActor(hero2);




        String force[] = {"a11", "a12", "a13", "a14",
                "a15", "a16", "a17", "a18",};

        forceList = new ArrayList<Siluette>();
        // Builds one invisible silhouette per name at the spot where its piece belongs.
        for (int i = 0; i < 8; i++) {
            siluette = new Siluette(force[i]);
            siluetteRegion = atlas.findRegion(force[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            siluette.addAction(Actions.alpha(0f));
            // These coordinates must match the starting positions of correct1 below; the assembled
            // picture and the drop targets would otherwise disagree.
            if (i == 0) siluette.setPosition(399, 302);
            if (i == 1) siluette.setPosition(998, 169);
            if (i == 2) siluette.setPosition(840, 193);
            if (i == 3) siluette.setPosition(395, 169);
            if (i == 4) siluette.setPosition(697, 201);
            if (i == 5) siluette.setPosition(555, 332);
            if (i == 6) siluette.setPosition(511, 244);
            if (i == 7) siluette.setPosition(833, 244);
            forceList.add(siluette);


            mainStage.addActor(siluette);
        }

        // Same names as the silhouettes; a piece matches a silhouette when the two report the same
        // index, and the array's length (8) is the number of correct drops needed.
        animalNameAll = new String[]{
                "a11", "a12", "a13", "a14",
                "a15", "a16", "a17", "a18",
        };

        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();

        for (index = 0; index < animalNameAll.length; index++) {

            // Two actors share each region: correct1 is a non-interactive copy that shows the
            // piece assembled and then slides away, while toy is the piece the player drags.
            final HeroCorrect toy = new HeroCorrect(animalNameAll[index]);
            final HeroCorrect correct1 = new HeroCorrect(animalNameAll[index]);

            toyRegion = atlas.findRegion(animalNameAll[index]);
            toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            correct1.setTexture(toyRegion);
            correct1.setOriginCenter();

            toy.setTexture(toyRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();

            // Start of each copy: the assembled position, identical to its silhouette.
            if (index == 0) correct1.setPosition(399, 302);
            if (index == 1) correct1.setPosition(998, 169);
            if (index == 2) correct1.setPosition(840, 193);
            if (index == 3) correct1.setPosition(395, 169);
            if (index == 4) correct1.setPosition(697, 201);
            if (index == 5) correct1.setPosition(555, 332);
            if (index == 6) correct1.setPosition(511, 244);
            if (index == 7) correct1.setPosition(833, 244);


            // Each copy's timeline, e.g. index 0: a 0.8 s moveTo its own spot acts as a pause,
            // then 0.8 s to (1432, 336), a 20-unit shake over 0.3 s, then it vanishes at 1.9 s.
            if (index == 0)
                correct1.addAction(Actions.sequence(Actions.moveTo(399, 302, 0.8f),
                        Actions.moveTo(1432, 336, 0.8f), Actions.moveTo(1412, 336, 0.1f),
                        Actions.moveTo(1432, 336, 0.2f), Actions.alpha(0f)
                ));
            if (index == 1)
                correct1.addAction(Actions.sequence(Actions.moveTo(998, 169, 0.8f),
                        Actions.moveTo(0, 520, 0.8f), Actions.moveTo(20, 520, 0.1f),
                        Actions.moveTo(0, 520, 0.2f), Actions.alpha(0f)
                ));
            if (index == 2)
                correct1.addAction(Actions.sequence(Actions.moveTo(840, 193, 0.8f),
                        Actions.moveTo(0, 100, 0.8f), Actions.moveTo(20, 100, 0.1f),
                        Actions.moveTo(0, 100, 0.2f), Actions.alpha(0f)
                ));
            if (index == 3)
                correct1.addAction(Actions.sequence(Actions.moveTo(395, 169, 0.8f),
                        Actions.moveTo(416, 525, 0.8f), Actions.moveTo(396, 525, 0.1f),
                        Actions.moveTo(416, 525, 0.2f), Actions.alpha(0f)
                ));
            if (index == 4)
                correct1.addAction(Actions.sequence(Actions.moveTo(697, 201, 0.8f),
                        Actions.moveTo(851, 537, 0.8f), Actions.moveTo(831, 537, 0.1f),
                        Actions.moveTo(851, 537, 0.2f), Actions.alpha(0f)
                ));
            if (index == 5)
                correct1.addAction(Actions.sequence(Actions.moveTo(555, 332, 0.8f),
                        Actions.moveTo(1294, 100, 0.8f), Actions.moveTo(1274, 100, 0.1f),
                        Actions.moveTo(1294, 100, 0.2f), Actions.alpha(0f)
                ));
            if (index == 6)
                correct1.addAction(Actions.sequence(Actions.moveTo(511, 244, 0.8f),
                        Actions.moveTo(170, 340, 0.8f), Actions.moveTo(150, 340, 0.1f),
                        Actions.moveTo(170, 340, 0.2f), Actions.alpha(0f)
                ));
            if (index == 7)
                correct1.addAction(Actions.sequence(Actions.moveTo(833, 244, 0.8f),
                        Actions.moveTo(1147, 478, 0.8f), Actions.moveTo(1127, 478, 0.1f),
                        Actions.moveTo(1147, 478, 0.2f), Actions.alpha(0f)
                ));

            // Each piece stays invisible for 1.81 s while moving toward (509, 2591), then jumps to
            // the spot its copy reached and becomes visible, e.g. index 0 appears at (1432, 336)
            // just before its copy fades at 1.9 s.
            if (index == 0)
                toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1432, 336), Actions.alpha(1f)
                ));
            if (index == 1)
                toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(0, 520), Actions.alpha(1f)
                ));
            if (index == 2)
                toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(0, 100), Actions.alpha(1f)
                ));
            if (index == 3)
                toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(416, 525), Actions.alpha(1f)
                ));
            if (index == 4)
                toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(851, 537), Actions.alpha(1f)
                ));
            if (index == 5)
                toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1294, 100), Actions.alpha(1f)
                ));
            if (index == 6)
                toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(170, 340), Actions.alpha(1f)
                ));
            if (index == 7)
                toy.addAction(Actions.sequence(Actions.alpha(0f), Actions.moveTo(509, 2591, 1.81f),
                        Actions.moveTo(1147, 478), Actions.alpha(1f)
                ));

            // Boundaries are set after the textures so the overlap tests in touchUp use the
            // piece's real size.
            toy.setRectangleBoundary();
            correct1.setRectangleBoundary();
            carpartList.add(toy);

            toy.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false for a placed piece means the stage sends it no touchDragged
                    // or touchUp, so it cannot be moved again.
                    if (!toy.dragable) return false;
                    // Keeps the touch point inside the piece and in stage space; touchUp uses both
                    // to work out where the piece sat when grabbed.
                    toy.offsetY = y;
                    toy.offsetX = x;
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();

                    // reset coordinates if not entirely inside the stage
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    // The bottom 120 units are kept free of pieces, so y never goes below 120.
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!toy.dragable)
                        return;

                    // x and y are local to the piece, so moving by their distance from the grab
                    // point keeps the same spot under the finger, e.g. grabbed at local (50, 30),
                    // now at (62, 25), the piece moves by (12, -5).
                    toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                    // Enlarged slightly while dragged; toFront draws it above the other pieces and
                    // copies.
                    toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                    toy.toFront();

                    // reset coordinates if not entirely inside the stage
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Reset for every release so a previous drop cannot make this one return to
                    // its start.
                    overForce = false;
                    for (Siluette f : forceList) {
                        // The first overlapping silhouette decides; a match returns at once, a
                        // mismatch keeps looking through the remaining ones.
                        if (toy.overlaps(f, false)) {
                            // toy dropped over a silhouette
                            overForce = true;
                            toy.toFront();
                            toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                            if (toy.getAnimalIndex() == f.getForceIndex()) {
                                // Aligns the piece's origin with the silhouette's, placing both
                                // centres together, e.g. a silhouette at (399, 302) with origin
                                // (60, 40) and a piece with origin (60, 40) gives (399, 302).
                                float actorX = f.getOriginX() - toy.getOriginX() + f.getX();
                                float actorY = f.getOriginY() - toy.getOriginY() + f.getY();
                                // Cleared before the move so the piece ignores further touches
                                // from now on.
                                toy.dragable = false;
                                // then set new position
                                click.play();
                                toy.addAction(Actions.moveTo(actorX, actorY, 0.2f));
                                f.addAnimal(toy);
                                // Recording the piece here is what advances progress; update and
                                // the completion check below both read this size.
                                flaglist.add(toy);

                                // Spawns 15 pairs of stars whose random spread grows with i, up to
                                // ±980 units for i = 14, starting near the piece's position before
                                // its snap move runs.
                                for (int i = 0; i < colors.length; i++) {
                                    // False only for the last correct piece, so the final drop
                                    // gives no star burst and the car scene follows.
                                    if (flaglist.size() < animalNameAll.length) {
                                        starV = new StarActor(star2Texture, toy.getX() + 150, MathUtils.random(-(70 * i), 70 * i),
                                                toy.getY() + 50, MathUtils.random(-(70 * i), 70 * i), colors[i]);
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture, toy.getX() + 150, MathUtils.random(-(70 * i), 70 * i),
                                                toy.getY() + 50, MathUtils.random(-(70 * i), 70 * i), colors[i]);
                                        mainStage.addActor(starN);

                                    }


                                }


                                // Pops the piece to 1.2 and back to normal size over 0.4 s.
                                toy.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
                                // completed
                                if (flaglist.size() == animalNameAll.length) {
                                    // Completion: the helper image, every piece and every
                                    // silhouette fade out at once and the second background fades
                                    // in.
                                    hero2.addAction(Actions.alpha(0.0f));
                                    for (HeroActor h : carpartList) {
                                        h.addAction(Actions.alpha(0.0f));
                                    }
                                    for (Siluette s : forceList) {
                                        s.addAction(Actions.alpha(0.0f));
                                    }
                                    vehicleSound.play();
                                    background2.addAction(Actions.sequence(Actions.alpha(1.0f)));

                                    // A two-frame wheel animation, each frame shown 0.15 s and
                                    // looped.
                                    String frameNames2[] = {"carweel1", "carweel2"};
                                    weel = new AnimatedActor();
                                    frames2 = new TextureRegion[2];
                                    for (int j = 0; j < 2; j++) {
                                        frames2[j] = carAtlas.findRegion(frameNames2[j]);
                                        frames2[j].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }

                                    framesArray2 = new Array(frames2);
                                    animation2 = new Animation(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    weel.setPosition(560, 140);
                                    // carLoding is assigned only further down, but this listener
                                    // reads it only when the wheel is tapped, by which time it
                                    // exists.
                                    weel.addListener(new InputListener() {
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // Replays the drive: the car goes right to 1800 over
                                            // 1.9 s, vanishes, jumps to -800, reappears and
                                            // returns to 400 in 1.75 s; the wheel keeps the same
                                            // 160-unit offset at every step so the two move as
                                            // one.
                                            carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 130, 1.9f), Actions.alpha(0.0f),
                                                    Actions.moveTo(-800, 130), Actions.alpha(1.0f), Actions.moveTo(400, 130, 1.75f)));
                                            weel.addAction(Actions.sequence(Actions.moveTo(1960, 140, 1.9f), Actions.alpha(0.0f),
                                                    Actions.moveTo(-640, 140), Actions.alpha(1.0f), Actions.moveTo(560, 140, 1.75f)));
                                            // Three dust puffs at the car's current x minus 310,
                                            // with random spread growing with i up to 200.
                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random((100 * i)),
                                                        180, MathUtils.random((100 * i)));
                                                mainStage.addActor(starV);
                                            }

                                        }

                                        // Returning true claims the touch so scene2d will deliver
                                        // touchUp to this listener.
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }
                                    });

                                    carLoding = new HeroActor();
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400, 130);
                                    carLoding.addListener(new InputListener() {

                                        // Tapping the car body replays the same drive as tapping
                                        // the wheel.
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 130, 1.9f), Actions.alpha(0.0f),
                                                    Actions.moveTo(-800, 130), Actions.alpha(1.0f), Actions.moveTo(400, 130, 1.75f)));
                                            weel.addAction(Actions.sequence(Actions.moveTo(1960, 140, 1.9f), Actions.alpha(0.0f),
                                                    Actions.moveTo(-640, 140), Actions.alpha(1.0f), Actions.moveTo(560, 140, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random((100 * i)),
                                                        180, MathUtils.random((100 * i)));
                                                mainStage.addActor(starV);
                                            }

                                        }

                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                    });
                                    // The car is added before the wheel so the wheel is drawn on
                                    // top of it.
                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);

                                    // The first drive out takes 2.9 s; later drives started by
                                    // taps take 1.9 s.
                                    carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 130, 2.9f),
                                            Actions.alpha(0.0f), Actions.moveTo(-800, 130), Actions.alpha(1.0f),
                                            Actions.moveTo(400, 130, 1.75f)));
                                    weel.addAction(Actions.sequence(Actions.moveTo(1960, 140, 2.9f),
                                            Actions.alpha(0.0f), Actions.moveTo(-640, 140), Actions.alpha(1.0f),
                                            Actions.moveTo(560, 140, 1.75f)));

                                    for (int i = 0; i < 3; i++) {
                                        // At this point the car is at 400, so the puffs start at x
                                        // = 30.
                                        starV = new StarActor(carDustTexture, carLoding.getX() - 370, MathUtils.random((100 * i)),
                                                180, MathUtils.random((100 * i)));
                                        mainStage.addActor(starV);
                                    }

                                }

                                // Leaves the handler so the return-to-start code below is skipped
                                // for a correct drop.
                                return;
                            }
                        }
                    }
                    // A piece dropped over a wrong silhouette goes back to where it was grabbed:
                    // stage point minus local offset, e.g. stage (600, 400) with offset (50, 30)
                    // gives (550, 370); a drop over no silhouette leaves it where it was released.
                    if (overForce) {
                        toy.addAction(Actions.moveTo(
                                toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                        toy.addAction(Actions.scaleTo(1.0f, 1.0f));
                    }
                    // reset coordinates if not entirely inside the stage
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    // The final clamp acts on the current position, before any return move has
                    // run.
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
                }

            });

            mainStage.addActor(correct1);
            mainStage.addActor(toy);

        }


        //menu button back
        backTexture = game.getAssetManager().get("menu/back1.png", Texture.class);
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        back.setPosition(1420, 630);
        // Back button: the click plays on press, and the screen switches to the menu on release.
        back.addListener(new InputListener() {

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Stopped first because the car's sound could otherwise keep playing over the next
                // screen.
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

        //menu button next
        nextTexture = game.getAssetManager().get("menu/nextround.png", Texture.class);
        nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
        next.setSize(80, 80);
        next.setPosition(1500, 630);
        next.addListener(new InputListener() {

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Button toggles its checked state on each click, so the screen changes only on
                // releases that leave the button checked.
                if (next.isChecked()) {

                    vehicleSound.stop();

                    game.setScreen(new Jigsaw15(game));
                }

            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

        });

        mainStage.addActor(next);

        // Asks the platform layer to show ads while this level is open.
        game.adsController.showAds(true);

        camera = new OrthographicCamera();
        // Matches the stage's world size so both use the same coordinates.
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        spawnTimer = 0;
        // scroll offset of the second background once the puzzle is done
        time = 0;

    }


    @Override
    public void update(float delta) {
        // Works only because show set the back key to be caught; otherwise the system would handle
        // it.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }

        spawnTimer += delta;

        // At about 1.71 s after show, in line with the 1.81 s toy reveal, the drop sound plays as
        // the pieces appear: once, on the frame whose accumulated time passes 1.71 s.
        if (spawnTimer > 1.71 && spawnTimer - delta <= 1.71) {

            dropSound.play(1);
        }

        // Runs every frame once all pieces are placed.
        if (flaglist.size() == animalNameAll.length) {

            // The offset drops by delta plus 2 each frame, about 2.017 units per frame at 60 fps,
            // so it passes -1600 after about 794 frames (roughly 13 s) and jumps back to 0.
            time -= delta + 2;
            if (time < -1600) time = 0;
            background2.setPosition(time, 0);
        }

    }


    @Override
    public void dispose() {

        // Actors are destroyed before the stage is disposed below, and the level atlases are
        // unloaded so their textures are released.
        background.destroy();
        back.remove();

        // Each list is cleared after its actors are destroyed.
        for (HeroCorrect part : carpartList) {
            part.destroy();
        }
        carpartList.clear();

        for (Siluette t : forceList) {
            t.destroy();
        }
        forceList.clear();

        for (HeroCorrect o : flaglist) {
            o.destroy();
        }
        flaglist.clear();

        // Unloading here pairs with the load calls in show, which run again if the screen is shown
        // again.
        game.getAssetManager().unload("1slide/14atlas.atlas");
        game.getAssetManager().unload("anim/14carAtlas.atlas");
        mainStage.dispose();
        if (spareTexture != null) spareTexture.dispose();


    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }



}
