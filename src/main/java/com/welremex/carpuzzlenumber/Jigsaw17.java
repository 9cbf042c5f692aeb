/*
 * Runs one car-puzzle level. show builds a stage with eight transparent target outlines and, for
 * each outline, a draggable piece plus a twin that flies from the outline to the piece's start
 * spot, where the piece then appears. When a piece is released over the outline whose reported
 * index matches its own, it snaps to that outline's centre, locks and joins flaglist. flaglist is
 * the shared completion state: once it holds all eight pieces, the drop handler hides the puzzle
 * and drives in a tappable car, and update scrolls the second background. show must run before
 * update, which reads the lists built there.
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

public class Jigsaw17 extends BaseScreen {
    private final CarJigsaw game;
    private Texture backgroundTexture, background2Texture, backTexture, nextTexture, star2Texture, star3Texture;
    private Texture carDustTexture, spareTexture;
    private Sound dropSound, vehicleSound, click;
    private HeroActor hero, background, background2, comm, carLoding, hero2;
    private ImageButton next, back;
    /**
     * Fifteen tints alternating white and sky blue, one for each star-burst iteration. j runs from
     * 0 to 14 in touchUp, so the array needs at least 15 entries.
     */
    private Color[] colors;
    private StarActor starN, starV;
    private OrthographicCamera camera;
    private Siluette force;
    private TextureAtlas atlas, carAtlas;
    private TextureRegion siluetteRegion, hero2Region, toyRegion, carRegion;
    /**
     * The eight drop targets, in the same order and at the same positions as the pieces. touchUp
     * tests a released piece against each of them.
     */
    private ArrayList<Siluette> forceList;
    /**
     * Pieces already snapped into place. Comparing its size with animalNameAll.length decides
     * whether stars are spawned, whether the finale starts and whether update scrolls background2.
     */
    private ArrayList<HeroCorrect> flaglist;
    /**
     * Every draggable piece, placed or not, so the finale can fade them all out and dispose can
     * destroy them.
     */
    private ArrayList<HeroCorrect> carpartList;
    /**
     * Seconds accumulated by update since show reset it; used only to time the one-off drop sound.
     */
    private float spawnTimer;
    private AnimatedActor weel;
    private TextureRegion[] frames2;
    private Animation animation2;
    private Array framesArray2;
    /**
     * Piece names, which are also atlas region names. Its length, 8, is the number of placements
     * that completes the level.
     */
    private String[] animalNameAll;
    /**
     * Horizontal offset of background2, changed only after the puzzle is complete. It runs from 0
     * down past -1600 and then wraps back to 0.
     */
    private float time;
    /**
     * overForce is reset on every release and set when the piece overlaps any outline.
     * currentAnimalIndex serves only as the counter of the piece-building loop in show.
     */
    boolean overForce; int currentAnimalIndex;
    /**
     * Keeps the game for asset access and screen changes before calling create().
     */
    public Jigsaw17(final CarJigsaw gam) {
        super(gam);
        game = gam;
        create();
    }

    @Override
    public void show() {
        // finishLoading blocks until both level atlases are ready, and the findRegion calls below
        // rely on that.
        game.getAssetManager().load("anim/17carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/17atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();
        // World height is h and width is h scaled by viewWidth/viewHeight. All hard-coded
        // positions below are in these stage units, and the camera at the end uses the same size.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        // The stage must be the input processor for any actor listener to fire. Catching BACK
        // keeps that key for update to handle.
        Gdx.input.setInputProcessor(mainStage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // The sounds and the menu and background textures are fetched here without being loaded
        // first, so they must already be in the asset manager or get throws.
        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/menu17.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Played at volume 0 here. The audible play happens once, in update, after 1.71 s.
        dropSound.play(0f);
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
        // background2 starts fully transparent and is faded in only when every piece is placed.
        background2.addAction(Actions.alpha(0f));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE,
                Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY,
                Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};
        // Regions for hero2, the outlines and the pieces come from the level atlas. The car and
        // wheel frames come from the car atlas.
        atlas = game.getAssetManager().get("1slide/17atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/17carAtlas.atlas");
        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // hero2 stays visible while the puzzle is played and is made transparent when the last
        // piece is placed.
        hero2.setPosition(w / 2f - hero2.getWidth() / 2f - 5f, 100f);
        mainStage.addActor(hero2);
        // Outline i takes region forceName[i]. The names and positions match animalNameAll and the
        // twins' positions index for index, which is how a piece and its outline line up on
        // screen.
        String[] forceName = {"a11", "a12", "a13", "a14", "a15","a16", "a17", "a18"};
        forceList = new ArrayList<Siluette>();
        for (int i = 0; i < 8; i++) {
            force = new Siluette(forceName[i]);
            siluetteRegion = atlas.findRegion(forceName[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            force.setTexture(siluetteRegion);
            force.setOriginCenter();
            force.setRectangleBoundary();
            // Outlines are transparent from the start but keep their rectangle boundary, so they
            // still count in the overlap tests in touchUp.
            force.addAction(Actions.alpha(0f));
            if (i == 0) {force.setPosition(636f, 354f); }
            if (i == 1) {force.setPosition(404f, 268f); }
            if (i == 2) {force.setPosition(619f, 175f); }
            if (i == 3) {force.setPosition(863f, 302f); }
            if (i == 4) {force.setPosition(960f, 121f); }
            if (i == 5) {force.setPosition(400f, 122f); }
            if (i == 6) {force.setPosition(827f, 205f); }
            if (i == 7) {force.setPosition(440f, 263f); }
            forceList.add(force);
            mainStage.addActor(force);
        }
        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};

        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();
        currentAnimalIndex = 0;
        // Each iteration builds a draggable piece (toy) and its twin (correct), which share one
        // atlas region. The listener captures that iteration's final toy, so each piece handles
        // its own drag.
        while (currentAnimalIndex < animalNameAll.length) {

            final HeroCorrect toy = new HeroCorrect(animalNameAll[currentAnimalIndex]);
            final HeroCorrect correct = new HeroCorrect(animalNameAll[currentAnimalIndex]);
            toyRegion = atlas.findRegion(animalNameAll[currentAnimalIndex]);
            toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            correct.setTexture(toyRegion);
            correct.setOriginCenter();
            toy.setTexture(toyRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();
            if (currentAnimalIndex == 0){ correct.setPosition(636f, 354f); }
            if (currentAnimalIndex == 1){  correct.setPosition(404f, 268f); }
            if (currentAnimalIndex == 2){ correct.setPosition(619f, 175f); }
            if (currentAnimalIndex == 3){ correct.setPosition(863f, 302f);}
            if (currentAnimalIndex == 4){ correct.setPosition(960f, 121f); }
            if (currentAnimalIndex == 5){ correct.setPosition(400f, 122f); }
            if (currentAnimalIndex == 6){  correct.setPosition(827f, 205f); }
            if (currentAnimalIndex == 7){  correct.setPosition(440f, 263f); }
            // This runs in parallel with the move sequence below. The twin holds full size for 0.8
            // s, then drops at once to 0.7, the same scale the draggable piece starts at.
            correct.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.8f), Actions.scaleTo(0.7f, 0.7f)));
            toy.addAction(Actions.scaleTo(0.7f, 0.7f));
            // Each twin stays on its outline for 0.8 s, glides for 0.8 s to its piece's start
            // spot, nudges 20 units and back over 0.3 s, then vanishes. For index 0 that is
            // (636,354) to (0,285), about 1.9 s in total.
            if (currentAnimalIndex == 0) {   correct.addAction(Actions.sequence(Actions.moveTo(636f, 354f,  0.8f), Actions.moveTo(0, 285, 0.8f), Actions.moveTo(20, 285, 0.1f),
                    Actions.moveTo(0, 285, 0.2f), Actions.alpha(0f))); }
            if (currentAnimalIndex == 1){  correct.addAction(Actions.sequence(Actions.moveTo(404f, 268f,  0.8f), Actions.moveTo(1300f, 100, 0.8f),
                    Actions.moveTo(1280f, 100, 0.1f), Actions.moveTo(1300f, 100, 0.2f), Actions.alpha(0f)));
            }
            if (currentAnimalIndex == 2){  correct.addAction(Actions.sequence(Actions.moveTo(619f, 175f, 0.8f), Actions.moveTo(1240f, 400, 0.8f),
                    Actions.moveTo(1220f, 400, 0.1f),  Actions.moveTo(1240f, 400, 0.2f), Actions.alpha(0f)));
            }
            if (currentAnimalIndex == 3){  correct.addAction(Actions.sequence(Actions.moveTo(863f, 302f,  0.8f), Actions.moveTo(0, 100, 0.8f),
                    Actions.moveTo(20, 100, 0.1f), Actions.moveTo(0, 100, 0.2f), Actions.alpha(0f))); }
            if (currentAnimalIndex == 4){
                correct.addAction(Actions.sequence(Actions.moveTo(960f, 121f,   0.8f), Actions.moveTo(0, 501f, 0.8f),
                        Actions.moveTo(20, 501f, 0.1f), Actions.moveTo(0, 501f, 0.2f), Actions.alpha(0f))); }
            if (currentAnimalIndex == 5){  correct.addAction(Actions.sequence(Actions.moveTo(400f, 122f,   0.8f), Actions.moveTo(990f, 545f, 0.8f),
                    Actions.moveTo(970f, 545f, 0.1f), Actions.moveTo(990f, 545f, 0.2f), Actions.alpha(0f)));
            }
            if (currentAnimalIndex == 6){  correct.addAction(Actions.sequence(Actions.moveTo(827f, 205f,   0.8f), Actions.moveTo(788, 499f, 0.8f),
                    Actions.moveTo(768, 499f, 0.1f),  Actions.moveTo(788, 499f, 0.2f), Actions.alpha(0f)));
            }
            if (currentAnimalIndex == 7){  correct.addAction(Actions.sequence(Actions.moveTo(440f, 263f,  0.8f), Actions.moveTo(277f, 480f, 0.8f),
                    Actions.moveTo(257f, 480f, 0.1f), Actions.moveTo(277f, 480f, 0.2f), Actions.alpha(0f))); }
            // Each draggable piece stays transparent while a 1.81 s move runs. It then jumps to
            // the same start spot its twin reaches and becomes visible, so it appears just before
            // the twin fades at about 1.9 s.
            if (currentAnimalIndex == 0) {  toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591f, 1.81f), Actions.moveTo(0, 285), Actions.alpha(1))); }
            if (currentAnimalIndex == 1) {  toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591f, 1.81f), Actions.moveTo(1300f, 100), Actions.alpha(1)));    }
            if (currentAnimalIndex == 2){  toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591f, 1.81f), Actions.moveTo(1240f, 400), Actions.alpha(1))); }
            if (currentAnimalIndex == 3) {  toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591f, 1.81f), Actions.moveTo(0, 100), Actions.alpha(1))); }
            if (currentAnimalIndex == 4){ toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591f, 1.81f), Actions.moveTo(0, 501f), Actions.alpha(1))); }
            if (currentAnimalIndex == 5){  toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591f, 1.81f), Actions.moveTo(990f, 545f), Actions.alpha(1)));  }
            if (currentAnimalIndex == 6){  toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591f, 1.81f), Actions.moveTo(788, 499f), Actions.alpha(1)));  }
            if (currentAnimalIndex == 7){  toy.addAction(Actions.sequence(Actions.alpha(0), Actions.moveTo(509, 2591f, 1.81f), Actions.moveTo(277f, 480f), Actions.alpha(1)));  }
            // Both actors get rectangle boundaries. The piece's boundary is the one that overlaps
            // uses against each outline in touchUp.
            toy.setRectangleBoundary();
            correct.setRectangleBoundary();
            // Only toy goes into carpartList. The correct actors stay on the stage but are not
            // tracked in any list.
            carpartList.add(toy);
            toy.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // A locked piece returns false, so it receives no drag or release events for
                    // that touch.
                    if (!toy.dragable) return false;
                    // The local grab point drives touchDragged. The stage touch point minus the
                    // local point is where a drop on a wrong outline sends the piece back to.
                    toy.offsetY = y;
                    toy.offsetX = x;
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();
                    // Keeps the piece within x from 0 to w and y from 120 to h, using its unscaled
                    // size. The same clamp is applied after each drag step and after any release
                    // that does not snap.
                    if (toy.getX() < 0f)
                        toy.setX(0f);
                    if (toy.getX() + toy.getWidth() > w)
                        toy.setX(w - toy.getWidth());

                    if (toy.getY() < 120f)
                        toy.setY(120f);
                    if (toy.getY() + toy.getHeight() > h)
                        toy.setY(h - toy.getHeight());
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!toy.dragable) return;
                    // x and y are local to the piece, so it moves by how far the touch has shifted
                    // from the grab offset. For example, grabbed at (30,20), an event at (35,18)
                    // moves it by (5,-2).
                    toy.moveBy((x - toy.offsetX), (y - toy.offsetY));
                    // The piece is enlarged to 1.1 and raised above other actors while it is held.
                    toy.addAction(Actions.scaleTo(1.1f,1.1f));
                    toy.toFront();
                    if (toy.getX() < 0f)
                        toy.setX(0f);
                    if (toy.getX() + toy.getWidth() > w)
                        toy.setX(w - toy.getWidth());

                    if (toy.getY() < 120f)
                        toy.setY(120f);
                    if (toy.getY() + toy.getHeight() > h)
                        toy.setY(h - toy.getHeight());
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // overForce records whether the piece overlaps any outline at all, matching or
                    // not. It decides the snap-back below.
                    overForce = false;
                    for (final Siluette siluette : forceList
                    ) {
                        if (toy.overlaps(siluette, false)) {
                            overForce = true;
                            toy.toFront();
                            toy.addAction(Actions.scaleTo(1.1f,1.1f));
                            // Only the outline whose index equals the piece's index accepts it.
                            // Other overlapped outlines leave the loop running.
                            if (toy.getAnimalIndex() == siluette.getForceIndex()) {
                                // Both actors set their origin at their centre, so this puts the
                                // piece's centre on the outline's centre. An outline at x 636 with
                                // origin 50 and a piece with origin 40 give 646, and 646 + 40
                                // equals 636 + 50.
                                float localX = siluette.getOriginX() - toy.getOriginX() + siluette.getX();
                                float localY = siluette.getOriginY() - toy.getOriginY() + siluette.getY();
                                // Locking the piece before the move stops touchDown from picking
                                // it up again.
                                toy.dragable = false;
                                click.play();
                                toy.addAction(Actions.moveTo(localX, localY, 0.2f));
                                // The outline is told which piece it now holds. flaglist grows by
                                // one, and its new size decides the rest of this handler.
                                siluette.addAnimal(toy);
                                flaglist.add(toy);
                                // Fifteen iterations each add two star actors, 30 in all, tinted
                                // from colors[j]. The random spreads widen with j, from 0 at j = 0
                                // to as much as ±980 at j = 14. No stars are added for the final
                                // piece, because flaglist then equals the name count.
                                for (int j = 0; j < 15; j++) {
                                    if (flaglist.size() < animalNameAll.length) {
                                        starV = new StarActor(star2Texture, toy.getX() + 150, MathUtils.random(-j * 70, j * 70), toy.getY() + 50, MathUtils.random(-j * 70, j * 70), colors[j]);//(Texture s, float tx, float ty, float sx, float sy, Color color)
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture, toy.getX() + 150, MathUtils.random(-j * 70, j * 70), toy.getY() + 50, MathUtils.random(-j * 70, j * 70), colors[j]);//(Texture s, float tx, float ty, float sx, float sy, Color color)
                                        mainStage.addActor(starN);
                                    }
                                }

                                // The bounce ends at full size 1.0, so placed pieces are larger
                                // than the pieces still waiting at 0.7.
                                toy.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f,0.2f)));
                                // The finale runs on the release that places the last piece.
                                // flaglist only grows, and a placed piece can no longer be
                                // dragged, so it runs once.
                                if (flaglist.size() == animalNameAll.length) {
                                    // Puzzle actors are faded out at once rather than removed, so
                                    // they stay on the stage beneath the car.
                                    hero2.addAction(Actions.alpha(0f));
                                    for (HeroActor hero:carpartList) {
                                        hero.addAction(Actions.alpha(0f));
                                    }
                                    for (Siluette sil:forceList) {
                                        sil.addAction(Actions.alpha(0f));
                                    }
                                    vehicleSound.play();
                                    // Once background2 is visible, update starts scrolling it,
                                    // because update checks the same flaglist size.
                                    background2.addAction(Actions.sequence(Actions.alpha(1f)));
                                    // Two wheel frames are shown for 0.15 s each in a loop, so one
                                    // full cycle takes 0.3 s.
                                    String[] weelName = {"carweel1", "carweel2"};
                                    weel = new AnimatedActor();
                                    frames2 = new TextureRegion[2];
                                    for (int i = 0; i < 2; i++) {
                                        frames2[i] = carAtlas.findRegion(weelName[i]);
                                        frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }
                                    framesArray2 = new Array<TextureRegion>(frames2);
                                    animation2 = new Animation<TextureRegion>(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    weel.setPosition(510, 140f);
                                    // This listener reads the carLoding field, which is assigned a
                                    // few lines below, before either actor is added to the stage,
                                    // so it is set by the time a tap arrives. Tapping the wheel
                                    // replays the same drive as tapping the car.
                                    weel.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // Car and wheel keep a constant 110-unit gap
                                            // (1800/1910, -800/-690, 400/510), so they move as one
                                            // vehicle. They leave to the right in 1.9 s, are
                                            // hidden, jump to the left, are shown again and return
                                            // to rest in 1.75 s.
                                            carLoding.addAction(Actions.sequence(Actions.moveTo(1800f, 140f, 1.9f), Actions.alpha(0),
                                                    Actions.moveTo(-800f, 140f), Actions.alpha(1), Actions.moveTo(400f, 140f, 1.75f)));
                                            weel.addAction(Actions.sequence(Actions.moveTo(1910f, 140f, 1.9f), Actions.alpha(0),
                                                    Actions.moveTo(-690f, 140f), Actions.alpha(1), Actions.moveTo(510f, 140f, 1.75f)));
                                            for (int j = 0; j < 3; j++) {
                                                // Three dust actors start 310 units left of the
                                                // car's position at tap time. MathUtils.random(j *
                                                // 100) gives 0 for j = 0 and up to 200 for j = 2.
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(j * 100), 180f, MathUtils.random(j * 100));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });
                                    carLoding = new HeroActor();
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400f, 140f);

                                    carLoding.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(Actions.sequence(Actions.moveTo(1800f, 140f, 1.9f), Actions.alpha(0),
                                                    Actions.moveTo(-800f, 140f), Actions.alpha(1), Actions.moveTo(400f, 140f, 1.75f)));
                                            weel.addAction(Actions.sequence(Actions.moveTo(1910f, 140f, 1.9f), Actions.alpha(0),
                                                    Actions.moveTo(-690f, 140f), Actions.alpha(1), Actions.moveTo(510f, 140f, 1.75f)));
                                            for (int j = 0; j < 3; j++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(j * 100), 180f, MathUtils.random(j * 100));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });
                                    // The car is added before the wheel, so the wheel draws on top
                                    // of it.
                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);

                                    // The first drive out is slower than the tap-triggered ones,
                                    // 2.9 s instead of 1.9 s. The return leg takes 1.75 s in both.
                                    carLoding.addAction(Actions.sequence(Actions.moveTo(1800f, 140f, 2.9f), Actions.alpha(0),
                                            Actions.moveTo(-800f, 140f), Actions.alpha(1), Actions.moveTo(400f, 140f, 1.75f)));
                                    weel.addAction(Actions.sequence(Actions.moveTo(1910f, 140f, 2.9f), Actions.alpha(0),
                                            Actions.moveTo(-690f, 140f), Actions.alpha(1), Actions.moveTo(510f, 140f, 1.75f)));
                                    for (int j = 0; j < 3; j++) {
                                        // The first dust is placed 370 units left of the car's
                                        // resting x of 400, which puts it at 30.
                                        starV = new StarActor(carDustTexture, carLoding.getX() - 370, MathUtils.random(j * 100), 180f, MathUtils.random(j * 100));
                                        mainStage.addActor(starV);

                                    }
                                }
                                // Returning here skips the snap-back and clamping below, which
                                // would otherwise pull the snapping piece away from its outline.
                                return;
                            }
                        }
                    }

                    // This is reached only when no matching outline was hit. A piece over a wrong
                    // outline glides back and shrinks to 0.7. A piece dropped over no outline
                    // stays where it was released, at its enlarged scale.
                    if (overForce) {
                        toy.addAction(Actions.moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                        toy.addAction(Actions.scaleTo(0.7f,0.7f));
                    }

                    // Clamps the drop position into the same x and y range used while dragging.
                    if (toy.getX() < 0f)
                        toy.setX(0f);
                    if (toy.getX() + toy.getWidth() > w)
                        toy.setX(w - toy.getWidth());

                    if (toy.getY() < 120f)
                        toy.setY(120f);
                    if (toy.getY() + toy.getHeight() > h)
                        toy.setY(h - toy.getHeight());
                }
            });
            mainStage.addActor(correct);
            mainStage.addActor(toy);
            currentAnimalIndex++;
        }

        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80f, 80f);
        back.setPosition(1420f, 630f);
        // Back plays the click on press. On release it stops the vehicle sound and returns to the
        // main menu.
        back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The vehicle sound is stopped on every exit path, so it does not carry over to
                // the next screen.
                vehicleSound.stop();
                game.setScreen(new MainMenu(game));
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
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Moving to the next level depends on the button's checked state at release, not
                // on whether the puzzle is finished.
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw18(game));
                }
            }
        });
        mainStage.addActor(next);
        game.adsController.showAds(true);
        camera = new OrthographicCamera();
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        // Both timers restart at zero on every show, so the drop sound and the scroll offset reset
        // when the screen is shown again.
        spawnTimer = 0f;
        time = 0f;
    }
    /**
     * Uses the frame time delta to handle the hardware back key, the one-off drop sound and, after
     * completion, background scrolling.
     */
    @Override
    public void update(float delta) {
        // show catches BACK so this check sees the key. Like the back button, it leads to the main
        // menu.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }
        spawnTimer += delta;
        // The drop sound plays once, on the frame whose accumulated time passes 1.71 s after show.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f)  { dropSound.play(1f); }

        // This is the same completion test as in the drop handler, so scrolling begins once the
        // last piece is placed.
        if (flaglist.size() == animalNameAll.length) {
            // scroll the second background to the left and wrap around
            time -= delta + 2f;
            // Each frame subtracts delta plus 2, for example 2.016 at 60 frames a second. Passing
            // -1600 then takes about 794 frames before the offset jumps back to 0.
            if (time < -1600f) {
                time = 0f;
            }
            background2.setPosition(time, 0f);
        }
    }

    /**
     * Destroys the tracked actors, clears their lists, unloads the two level atlases loaded in
     * show and disposes the stage. The sounds and other textures fetched from the asset manager
     * are not unloaded here.
     */
    @Override
    public void dispose() {
        background.destroy();
        back.remove();

        for (HeroCorrect hero : carpartList) {
            hero.destroy();
        }
        carpartList.clear();
        for (Siluette force : forceList) {
            force.destroy();
        }
        forceList.clear();

        for (HeroCorrect flag : flaglist) {
            flag.destroy();
        }
        flaglist.clear();
        // A later show loads these atlases again, which the screen needs because all its regions
        // come from them.
        game.getAssetManager().unload("1slide/17atlas.atlas");
        game.getAssetManager().unload("anim/17carAtlas.atlas");
        mainStage.dispose();
        if (spareTexture != null) spareTexture.dispose();

    }
    /**
     * Returning false leaves mouse-wheel scrolling unhandled by this screen.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
