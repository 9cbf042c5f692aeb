/*
 * Runs one car jigsaw round on a libGDX scene2d stage: show loads the round's atlases, lays out
 * eight hidden silhouettes, and builds two actors per part, a draggable piece and a decoy that
 * flies from the part's slot to the piece's start spot. Touch listeners on each piece drag it
 * inside the play area and, on release, either snap it into the silhouette with the same index or
 * send it back. Placed pieces collect in flaglist, and when it reaches the length of animalNameAll
 * the puzzle is hidden and a driving car with a looping wheel appears. update polls the back key,
 * times the drop sound and scrolls the second background once the car is complete, and dispose
 * releases the actors and both atlases.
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
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class Jigsaw26 extends BaseScreen {

    private final CarJigsaw game;
    private TextureAtlas atlas, carAtlas;
    private TextureRegion toyRegion, siluetteRegion, heroRegion, carRegion;

    private Texture backTexture;
    private Texture backgroundTexture, background2Texture;
    private Texture star2Texture, star3Texture, carDustTexture, nextTexture, spareTexture;
    /**
     * Fifteen alternating tints, one per iteration of the 15-step star burst, so index i of that
     * loop always has a colour.
     */
    private Color[] colors;
    private HeroActor background, background2, comm, hero2, carLoding;
    private StarActor starV, starN;
    private ImageButton back, next;
    private AnimatedActor weel;
    private Animation animation2;
    private TextureRegion[] frames2;
    private Array framesArray2;

    private Siluette siluette;
    private HeroActor hero;
    /**
     * carpartList holds every draggable piece in table order; flaglist gains a piece only when it
     * snaps into its silhouette, so its size counts correct placements.
     */
    private ArrayList<HeroCorrect> carpartList, flaglist;
    private String[] animalNameAll;

    /**
     * Set during touchUp when the released piece overlaps any silhouette; it decides whether the
     * piece is sent back to where the drag began.
     */
    boolean overForce;

    /**
     * spawnTimer is seconds since show and drives the delayed drop sound; time is the x offset of
     * the scrolling background once the car is complete.
     */
    private float spawnTimer, time;
    /**
     * A field, not a local, because it serves as the part loop counter in show.
     */
    int partIndex;

    /**
     * The eight drop targets, in the same order and at the same coordinates as the decoy start
     * positions below.
     */
    private ArrayList<Siluette> forceList;
    private OrthographicCamera camera;
    private Sound click, vehicleSound, dropSound;


    /**
     * Keeps the game for screen switches and shared assets; the stage and actors are built later
     * in show, not here.
     */
    public Jigsaw26(CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    @Override
    public void show() {
        game.getAssetManager().load("anim/26carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/26atlas.atlas", TextureAtlas.class);
        // Blocks until both atlases are loaded, so the findRegion calls below can run at once.
        game.getAssetManager().finishLoading();
        // The world height is h and the width keeps the viewWidth to viewHeight aspect, so touch
        // and actor coordinates share one fixed space.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // AssetManager.get throws if an asset is not loaded, so these sounds and the textures
        // below must already be loaded before this screen is shown.
        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/menu26.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Played at volume 0, so it makes no audible sound; the audible drop comes from update
        // once 1.71 s have passed.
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
        // Starts fully transparent; it is faded in only when the car is finished.
        background2.addAction(Actions.alpha(0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};

        atlas = game.getAssetManager().get("1slide/26atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/26carAtlas.atlas");

        hero2 = new HeroActor();
        heroRegion = atlas.findRegion("hero2");
        heroRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(heroRegion);
        // Centred horizontally with a 5-pixel shift left, resting 130 units above the bottom edge.
        hero2.setPosition(w / 2.0f - hero2.getWidth() / 2 - 5, 130);
        mainStage.addActor(hero2);

        String siluetteNames[] = {"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        forceList = new ArrayList<Siluette>();
        // Each silhouette shares its name with the part of the same index, which is how a dropped
        // piece is matched to its slot.
        for (int i = 0; i < 8; i++) {
            siluette = new Siluette(siluetteNames[i]);
            siluetteRegion = atlas.findRegion(siluetteNames[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            siluette.addAction(Actions.alpha(0));

            // These eight coordinates must stay equal to the decoy slot positions below, or a part
            // would snap somewhere other than where its preview appeared.
            if (i == 0) siluette.setPosition(981, 293);
            if (i == 1) siluette.setPosition(941, 149);
            if (i == 2) siluette.setPosition(816, 185);
            if (i == 3) siluette.setPosition(560, 356);
            if (i == 4) siluette.setPosition(552, 149);
            if (i == 5) siluette.setPosition(396, 166);
            if (i == 6) siluette.setPosition(728, 305);
            if (i == 7) siluette.setPosition(496, 306);

            forceList.add(siluette);
            mainStage.addActor(siluette);
        }

        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();

        // For each part, builds two actors from the same region: correctAnimal, a decoy that
        // previews the slot, and toy, the piece the player drags.
        for (partIndex = 0; partIndex < animalNameAll.length; partIndex++) {

            // Both actors get the same name, so the piece's reported index can be compared with
            // its silhouette's.
            HeroCorrect toy = new HeroCorrect(animalNameAll[partIndex]);
            HeroCorrect correctAnimal = new HeroCorrect(animalNameAll[partIndex]);

            toyRegion = atlas.findRegion(animalNameAll[partIndex]);
            toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            correctAnimal.setTexture(toyRegion);
            correctAnimal.setOriginCenter();
            toy.setTexture(toyRegion);
            toy.setSize(toy.getWidth(),toy.getHeight());
            toy.setOriginCenter();
            if (partIndex == 0) correctAnimal.setPosition(981, 293);
            if (partIndex == 1) correctAnimal.setPosition(941, 149);
            if (partIndex == 2) correctAnimal.setPosition(816, 185);
            if (partIndex == 3) correctAnimal.setPosition(560, 356);
            if (partIndex == 4) correctAnimal.setPosition(552, 149);
            if (partIndex == 5) correctAnimal.setPosition(396, 166);
            if (partIndex == 6) correctAnimal.setPosition(728, 305);
            if (partIndex == 7) correctAnimal.setPosition(496, 306);

            // The decoy starts at scale 1 for 0.8 s and then shrinks to 0.8, the scale the piece
            // is given at once.
            correctAnimal.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.8f), Actions.scaleTo(0.8f, 0.8f)));
            toy.addAction(Actions.scaleTo(0.8f, 0.8f));


            // Each decoy waits 0.8 s at its slot, glides to the piece's start spot in 0.8 s,
            // nudges 20 units and back in 0.3 s, then turns invisible, 1.9 s in total.
            if (partIndex == 0) correctAnimal.addAction(sequence(moveTo(981, 293, 0.8f), moveTo(0, 100, 0.8f),
                    moveTo(20, 100, 0.1f), moveTo(0, 100, 0.2f), alpha(0)));

            if (partIndex == 1) correctAnimal.addAction(sequence(moveTo(941, 149, 0.8f), moveTo(0, 459, 0.8f),
                    moveTo(20, 459, 0.1f), moveTo(0, 459, 0.2f), alpha(0)));

            if (partIndex == 2) correctAnimal.addAction(sequence(moveTo(816, 185, 0.8f), moveTo(148, 263, 0.8f),
                    moveTo(168, 263, 0.1f), moveTo(148, 263, 0.2f), alpha(0)));

            if (partIndex == 3) correctAnimal.addAction(sequence(moveTo(560, 356, 0.8f), moveTo(946, 547, 0.8f),
                    moveTo(926, 547, 0.1f), moveTo(946, 547, 0.2f), alpha(0)));

            if (partIndex == 4) correctAnimal.addAction(sequence(moveTo(552, 149, 0.8f), moveTo(1324, 100, 0.8f),
                    moveTo(1304, 100, 0.1f), moveTo(1324, 100, 0.2f), alpha(0)));

            if (partIndex == 5) correctAnimal.addAction(sequence(moveTo(396, 166, 0.8f), moveTo(1388, 315, 0.8f),
                    moveTo(1368, 315, 0.1f), moveTo(1388, 315, 0.2f), alpha(0)));

            if (partIndex == 6) correctAnimal.addAction(sequence(moveTo(728, 305, 0.8f), moveTo(371, 537, 0.8f),
                    moveTo(371, 517, 0.1f), moveTo(371, 537, 0.2f), alpha(0)));

            if (partIndex == 7) correctAnimal.addAction(sequence(moveTo(496, 306, 0.8f), moveTo(715, 544, 0.8f),
                    moveTo(715, 524, 0.1f), moveTo(715, 544, 0.2f), alpha(0)));


            // The piece is hidden, and the 1.81 s moveTo far off screen serves only as a delay; it
            // then jumps to the spot the decoy reaches and becomes visible, just before the decoy
            // fades at 1.9 s.
            if (partIndex == 0)
                toy.addAction(sequence(Actions.alpha(0f), moveTo(509, 2591, 1.81f), moveTo(0, 100), Actions.alpha(1f)));
            if (partIndex == 1)
                toy.addAction(sequence(Actions.alpha(0f), moveTo(509, 2591, 1.81f), moveTo(0, 459), Actions.alpha(1f)));
            if (partIndex == 2)
                toy.addAction(sequence(Actions.alpha(0f), moveTo(509, 2591, 1.81f), moveTo(148, 263), Actions.alpha(1f)));
            if (partIndex == 3)
                toy.addAction(sequence(Actions.alpha(0f), moveTo(509, 2591, 1.81f), moveTo(946, 547), Actions.alpha(1f)));
            if (partIndex == 4)
                toy.addAction(sequence(Actions.alpha(0f), moveTo(509, 2591, 1.81f), moveTo(1324, 100), Actions.alpha(1f)));
            if (partIndex == 5)
                toy.addAction(sequence(Actions.alpha(0f), moveTo(509, 2591, 1.81f), moveTo(1388, 315), Actions.alpha(1f)));
            if (partIndex == 6)
                toy.addAction(sequence(Actions.alpha(0f), moveTo(509, 2591, 1.81f), moveTo(371, 537), Actions.alpha(1f)));
            if (partIndex == 7)
                toy.addAction(sequence(Actions.alpha(0f), moveTo(509, 2591, 1.81f), moveTo(715, 544), Actions.alpha(1f)));

            toy.setRectangleBoundary();
            correctAnimal.setRectangleBoundary();
            carpartList.add(toy);

            // A final reference so the anonymous listener can reach this loop's piece.
            final HeroCorrect finalToy = toy;
            toy.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    // Placed pieces clear dragable, and returning false here stops them from
                    // getting drag or release events.
                    if (!finalToy.dragable) return false;
                    // x and y are local to the piece, so this records where inside it the finger
                    // landed; touchDragged moves it by the difference from this grab point.
                    finalToy.offsetY = y;
                    finalToy.offsetX = x;

                    // Stage coordinates at touch-down; minus the grab offset they give the piece's
                    // position when the drag began, used to send it back.
                    finalToy.originalX = event.getStageX();
                    finalToy.originalY = event.getStageY();


                    // Keeps the piece fully on screen horizontally and above the bottom strip of
                    // 120 units; for example, with w = 1600 and width 200, x is capped at 1400.
                    if (finalToy.getX() < 0) finalToy.setX(0);
                    if (finalToy.getX() + finalToy.getWidth() > w)
                        finalToy.setX(w - finalToy.getWidth());


                    if (finalToy.getY() < 120) finalToy.setY(120);
                    if (finalToy.getY() + finalToy.getHeight() > h)
                        finalToy.setY(h - finalToy.getHeight());
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {

                    if (!finalToy.dragable) return;

                    // Moving by the local pointer position minus the grab offset keeps the same
                    // point of the piece under the finger.
                    finalToy.moveBy(x - finalToy.offsetX, y - finalToy.offsetY);
                    finalToy.addAction(Actions.scaleTo(1.1f, 1.1f));
                    finalToy.toFront();

                    if (finalToy.getX() < 0) finalToy.setX(0);
                    if (finalToy.getX() + finalToy.getWidth() > w)
                        finalToy.setX(w - finalToy.getWidth());


                    if (finalToy.getY() < 120) finalToy.setY(120);
                    if (finalToy.getY() + finalToy.getHeight() > h)
                        finalToy.setY(h - finalToy.getHeight());

                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    // Reset for each release so a previous drop's overlap cannot send this piece
                    // back.
                    overForce = false;

                    for (Siluette siluette : forceList) {

                        // Checks overlap with each silhouette in list order; a piece lying over
                        // several is judged against each until one matches.
                        if (finalToy.overlaps(siluette, false)) {

                            overForce = true;
                            finalToy.toFront();
                            finalToy.addAction(Actions.scaleTo(1.1f, 1.1f));

                            // A wrong silhouette only sets overForce and the loop goes on, so the
                            // piece returns unless a later silhouette matches.
                            if (finalToy.getAnimalIndex() == siluette.getForceIndex()) {

                                // Aligns the two origins, set to the centres earlier; with the
                                // silhouette at x 981 and both 100 wide, targetX is 50 minus 50
                                // plus 981, which is 981.
                                float targetX = siluette.getOriginX() - finalToy.getOriginX() + siluette.getX();
                                float targetY = siluette.getOriginY() - finalToy.getOriginY() + siluette.getY();

                                // Locks the piece so touchDown refuses further drags once it has
                                // snapped in.
                                finalToy.dragable = false;
                                click.play();
                                finalToy.addAction(Actions.moveTo(targetX, targetY, 0.2f));

                                siluette.addAnimal(finalToy);

                                flaglist.add(finalToy);

                                // Two stars per step, thirty in all, with speeds drawn from a
                                // range that widens with i: 0 for i = 0, up to 70 times 14, which
                                // is 980, each way for i = 14. Skipped for the last piece, which
                                // starts the car scene instead.
                                for (int i = 0; i < 15; i++) {
                                    if (flaglist.size() < animalNameAll.length) {
                                        final int VELOCITY = 70;
                                        starV = new StarActor(star2Texture, finalToy.getX() + 150, MathUtils.random(VELOCITY * -i, VELOCITY * i),
                                                finalToy.getY() + 50, MathUtils.random(VELOCITY * -i, VELOCITY * i), colors[i]);
                                        mainStage.addActor(starV);

                                        starN = new StarActor(star3Texture, finalToy.getX() + 150, MathUtils.random(VELOCITY * -i, VELOCITY * i),
                                                finalToy.getY() + 50, MathUtils.random(VELOCITY * -i, VELOCITY * i), colors[i]);

                                        mainStage.addActor(starN);
                                    }
                                }
                                // A short bounce, up to 1.2 and back to 1 over 0.4 s, marks the
                                // piece as placed.
                                finalToy.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f),
                                        Actions.scaleTo(1f, 1f, 0.2f)));


                                // True only on the placement that completes the set: flaglist has
                                // one entry per piece placed, and placed pieces cannot be dragged
                                // again.
                                if (flaglist.size() == animalNameAll.length) {

                                    hero2.addAction(Actions.alpha(0));

                                    for (HeroActor part : carpartList) {
                                        part.addAction(Actions.alpha(0));
                                    }

                                    for (Siluette s : forceList) {
                                        s.addAction(Actions.alpha(0));
                                    }

                                    vehicleSound.play();

                                    background2.addAction(sequence(Actions.alpha(1)));

                                    // Two frames at 0.15 s each give a 0.3 s looping wheel spin.
                                    String wheelFrameNames[] = {"carweel1", "carweel2"};
                                    weel = new AnimatedActor();
                                    frames2 = new TextureRegion[2];

                                    for (int i = 0; i < 2; i++) {
                                        frames2[i] = carAtlas.findRegion(wheelFrameNames[i]);
                                        frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }
                                    framesArray2 = new Array<TextureRegion>(frames2);
                                    animation2 = new Animation<TextureRegion>(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    weel.setPosition(550, 120);

                                    // carLoding is assigned further down in this same call, before
                                    // any tap can reach this listener, so its use here does not
                                    // see null.
                                    weel.addListener(new InputListener() {
                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(sequence(moveTo(1800, 110, 1.9f), Actions.alpha(0), moveTo(-800, 110), Actions.alpha(1), moveTo(400, 110, 1.75f)));
                                            weel.addAction(sequence(moveTo(1950, 120, 1.9f), Actions.alpha(0), moveTo(-650, 120), Actions.alpha(1), moveTo(550, 120, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                final int VELOCITY = 100;
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(VELOCITY * i), 180, MathUtils.random(VELOCITY * i));
                                                mainStage.addActor(starV);
                                            }

                                        }

                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            // Returning true claims the touch so touchUp is
                                            // delivered to this actor.
                                            return true;
                                        }
                                    });

                                    // Tapping either the car or the wheel replays the same
                                    // drive-off and return sequence, with the dust burst and
                                    // sound.
                                    carLoding = new HeroActor();

                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400, 110);
                                    carLoding.addListener(new InputListener() {
                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(sequence(moveTo(1800, 110, 1.9f), Actions.alpha(0), moveTo(-800, 110), Actions.alpha(1), moveTo(400, 110, 1.75f)));
                                            weel.addAction(sequence(moveTo(1950, 120, 1.9f), Actions.alpha(0), moveTo(-650, 120), Actions.alpha(1), moveTo(550, 120, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                final int VELOCITY = 100;
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(VELOCITY * i), 180, MathUtils.random(VELOCITY * i));
                                                mainStage.addActor(starV);
                                            }
                                        }

                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }
                                    });

                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);
                                    // The wheel keeps a 150-unit lead on the car in every key
                                    // point, 400 to 550, 1800 to 1950 and -800 to -650, so the two
                                    // move as one. The first pass takes 2.9 s out and 1.75 s back.
                                    carLoding.addAction(sequence(moveTo(1800, 110, 2.9f), Actions.alpha(0), moveTo(-800, 110), Actions.alpha(1), moveTo(400, 110, 1.75f)));
                                    weel.addAction(sequence(moveTo(1950, 120, 2.9f), Actions.alpha(0), moveTo(-650, 120), Actions.alpha(1), moveTo(550, 120, 1.75f)));

                                    for (int i = 0; i < 3; i++) {
                                        final int VELOCITY = 100;
                                        // The car is still at 400 here, so the dust starts at x
                                        // 30; MathUtils.random(100 * i) gives 0 for i = 0 and up
                                        // to 200 for i = 2.
                                        starV = new StarActor(carDustTexture, carLoding.getX() - 370, MathUtils.random(VELOCITY * i), 180, MathUtils.random(VELOCITY * i));
                                        mainStage.addActor(starV);
                                    }
                                }
                                // Ends the handler after a correct snap, so the send-back and
                                // clamping below do not undo the snap move.
                                return;
                            }
                        }
                    }

                    // Only a piece dropped on a wrong silhouette goes back to where the drag
                    // began; one dropped on open space stays where it was released.
                    if (overForce) {
                        finalToy.addAction(Actions.moveTo(finalToy.originalX - finalToy.offsetX,
                                finalToy.originalY - finalToy.offsetY, 0.2f));
                        finalToy.addAction(Actions.scaleTo(0.8f, 0.8f));
                    }

                    // The same bounds as during the drag, applied again after release.
                    if (finalToy.getX() < 0) finalToy.setX(0);
                    if (finalToy.getX() + finalToy.getWidth() > w)
                        finalToy.setX(w - finalToy.getWidth());

                    if (finalToy.getY() < 120) finalToy.setY(120);
                    if (finalToy.getY() + finalToy.getHeight() > h)
                        finalToy.setY(h - finalToy.getHeight());

                }
            });

            mainStage.addActor(correctAnimal);
            mainStage.addActor(toy);

        }

        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The back button stops the looping car sound before leaving, since the sound would
        // otherwise go on playing over the menu.
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        back.setPosition(1420, 630);
        back.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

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

                // Button toggles its checked state on each click in scene2d, so this handler reads
                // that state rather than reacting to the touch alone.
                if (next.isChecked()) {

                    vehicleSound.stop();
                    game.setScreen(new Jigsaw27(game));


                }

            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }
        });
        mainStage.addActor(next);

        // Shown each time this round opens, through the game's ads controller.
        game.adsController.showAds(true);

        // Set to the same world size as the stage viewport.
        camera = new OrthographicCamera();
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        spawnTimer = 0;
        time = 0;
    }

    @Override
    public void update(float delta) {

        // Works because show asked the input system to catch the Android back key instead of
        // letting it close the app.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }

        spawnTimer += delta;
        // Plays the drop sound once, on the frame whose elapsed time passes 1.71 s. This lines up
        // with the 1.81 s delay before parts appear, however long that frame is.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f) {
            dropSound.play(1);
        }

        // once the car is complete, scroll the second background to the left
        if (flaglist.size() == animalNameAll.length) {
            // Moves about 2 units left per frame plus delta; at 60 fps that is roughly 2.017, so
            // it wraps to 0 after about 794 frames, past -1600.
            time -= delta + 2;
            if (time < -1600) {
                time = 0;
            }
            background2.setPosition(time, 0);
        }

    }

    @Override
    public void dispose() {

        // Frees the screen's actors, then unloads the two atlases loaded in show; the shared
        // sounds and textures stay in the asset manager.
        background.destroy();
        back.remove();
        for (HeroCorrect part : carpartList) {
            part.destroy();
        }
        carpartList.clear();
        for (Siluette s : forceList) {
            s.destroy();
        }
        forceList.clear();

        for (HeroCorrect part : flaglist) {
            part.destroy();
        }
        flaglist.clear();
        // Unloading releases the atlas textures, so no region taken from them may be drawn after
        // this.
        game.getAssetManager().unload("1slide/26atlas.atlas");
        game.getAssetManager().unload("anim/26carAtlas.atlas");
        mainStage.dispose();
        // Disposed only when set.
        if (spareTexture != null) {
            spareTexture.dispose();
        }

    }

    /**
     * Returning false leaves scroll events unhandled by this screen.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }


}
