/*
 * Runs one round of a car jigsaw puzzle: eight car pieces start in spots around the edge, and the
 * player drags each onto a matching faded outline on the car body. show() builds everything in one
 * pass, and the touch listener on each piece carries all game logic: matching, snapping, the star
 * bursts and, once every piece is placed, the final car scene. flaglist is the shared record of
 * placed pieces; update() reads its size to start the background scroll. The back and next
 * buttons, or the device back key, stop the engine sound and switch screens; dispose() releases
 * actors, the round's two atlases and the stage.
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

public class Jigsaw19 extends BaseScreen {
    private final CarJigsaw game;
    private Texture backgroundTexture, background2Texture, backTexture, spareTexture,
            star2Texture, star3Texture, carDustTexture, nextTexture;
    private TextureAtlas atlas, carAtlas;
    private TextureRegion toyRegion, siluetteRegion, heroRegion2, carRegion;
    /**
     * carLoding and the wheel actor only exist once the puzzle is finished, so listeners that use
     * them run only after that point.
     */
    private HeroActor background, background2, hero2, comm, carLoding;
    private ImageButton back, next;
    /**
     * Target outlines, one per piece name, in the same order as animalNameAll.
     */
    private ArrayList<Siluette> forceList;
    /**
     * Every draggable piece, placed or not; the finish step fades each one out.
     */
    private ArrayList<HeroCorrect> carpartList;
    /**
     * Pieces already snapped into place; its size reaching animalNameAll.length marks the puzzle
     * as solved.
     */
    private ArrayList<HeroCorrect> flaglist;
    private Siluette siluette;
    private Animation animation2;
    private String[] animalNameAll;
    private Sound click, vehicleSound, dropSound;
    private OrthographicCamera camera;
    /**
     * Kept as a field because it is the loop counter in show(); listeners capture the final local
     * toy, not this index.
     */
    int animalIndex;
    /**
     * Set during a drop when the piece overlaps any outline, correct or not; it decides whether
     * the piece is sent back.
     */
    boolean overForce;
    /**
     * spawnTimer counts seconds since show() for the delayed drop sound; time is the horizontal
     * offset of the scrolling finish background.
     */
    private float spawnTimer, time;
    private StarActor starN, starV;
    private AnimatedActor weel;
    private TextureRegion[] frames2;
    private Array framesArray2;
    /**
     * Tints for the star burst; it is indexed by the burst loop counter 0..14, so it must hold at
     * least 15 entries.
     */
    private Color[] colors;

    public Jigsaw19(CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    @Override
    public void show() {
        // Only this round's two atlases are queued here, and finishLoading blocks until they are
        // ready; the sounds and menu textures fetched below must already be loaded, or
        // AssetManager.get throws.
        game.getAssetManager().load("anim/19carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/19atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();
        // Width is derived from the height and the view aspect ratio, so the stage keeps a fixed
        // height of h world units.
        mainStage = new Stage(new FitViewport(h*viewWidth/viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        // Catching BACK keeps the system from closing the app, so update() can handle the key
        // instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/ambvoice.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Played at volume zero here; the audible drop is triggered later from update().
        dropSound.play(0);
        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0,0);
        mainStage.addActor(background);
        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr11.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // The second background stays transparent until the puzzle is solved.
        background2.addAction(alpha(0));
        mainStage.addActor(background2);
        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        colors = new Color[] {Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE,
                Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};
        atlas = game.getAssetManager().get("1slide/19atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/19carAtlas.atlas");
        hero2 = new HeroActor();
        heroRegion2 = atlas.findRegion("hero2");
        heroRegion2.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(heroRegion2);
        // Centres the car body horizontally, shifted 5 units left, 100 units above the bottom.
        hero2.setPosition(w/2f-hero2.getWidth()/2-5,100);
        mainStage.addActor(hero2);
        String[] siluetteNames = {"a11","a12","a13","a14","a15","a16","a17","a18"};
        forceList = new ArrayList<>();
        // The loop bound of 8 must match siluetteNames.length, and each position must match the
        // one given to the piece of the same index below.
        for (int i = 0; i < 8; i++) {
            siluette = new Siluette(siluetteNames[i]);
            siluetteRegion = atlas.findRegion(siluetteNames[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            // Outlines are added fully transparent, yet they still take part in the overlap test
            // during drops.
            siluette.addAction(alpha(0));
            if (i == 0) {siluette.setPosition(898.0f,124.0f);}
            if (i == 1) {siluette.setPosition(719.0f,176.0f);}
            if (i == 2) {siluette.setPosition(552.0f,121.0f);}
            if (i == 3) {siluette.setPosition(396.0f,123.0f);}
            if (i == 4) {siluette.setPosition(637.0f,371.0f);}
            if (i == 5) {siluette.setPosition(411.0f,347.0f);}
            if (i == 6) {siluette.setPosition(476.0f,231.0f);}
            if (i == 7) {siluette.setPosition(930.0f,205.0f);}
            forceList.add(siluette);
            mainStage.addActor(siluette);
        }
        animalNameAll = new String[]{"a11","a12","a13","a14","a15","a16","a17","a18"};
        flaglist = new ArrayList<>();
        carpartList = new ArrayList<>();
        // Each name gets two actors: correct1, which shows the piece in its slot and then slides
        // it to its start spot, and toy, the actual draggable piece that appears at that spot once
        // the demo ends.
        for (animalIndex = 0; animalIndex < animalNameAll.length; animalIndex++) {
            final HeroCorrect toy = new HeroCorrect(animalNameAll[animalIndex]);
            final HeroCorrect correct1 = new HeroCorrect(animalNameAll[animalIndex]);
            toyRegion = atlas.findRegion(animalNameAll[animalIndex]);
            toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            correct1.setTexture(toyRegion);
            correct1.setOriginCenter();
            toy.setTexture(toyRegion);
            // Sets the size to the current width and height, so the size does not change.
            toy.setSize(toy.getWidth(),toy.getHeight());
            toy.setOriginCenter();
            if (animalIndex == 0) {correct1.setPosition(898.0f,124.0f);}
            if (animalIndex == 1) {correct1.setPosition(719.0f,176.0f);}
            if (animalIndex == 2) {correct1.setPosition(552.0f,121.0f);}
            if (animalIndex == 3) {correct1.setPosition(396.0f,123.0f);}
            if (animalIndex == 4) {correct1.setPosition(637.0f,371.0f);}
            if (animalIndex == 5) {correct1.setPosition(411.0f,347.0f);}
            if (animalIndex == 6) {correct1.setPosition(476.0f,231.0f);}
            if (animalIndex == 7) {correct1.setPosition(930.0f,205.0f);}
            // Full size for 0.8 s while shown in the slot, then shrunk to 0.7 for the tray.
            correct1.addAction(sequence(scaleTo(1f, 1f, 0.8f), scaleTo(0.7f, 0.7f)));
            toy.addAction(scaleTo(0.7f, 0.7f));
            // Each demo sequence holds the slot position for 0.8 s, glides 0.8 s to the start
            // spot, shakes 20 units sideways and back, then vanishes; it ends at about 1.9 s.
            if (animalIndex == 0) {correct1.addAction(sequence
                    (moveTo(898.0f,124.0f, 0.8f), moveTo(0.0f,100.0f, 0.8f),
                            moveTo(20.0f, 100.0f, 0.1f), moveTo(0.0f, 100.0f, 0.2f),
                            alpha(0)));}
            if (animalIndex == 1) {correct1.addAction(sequence
                    (moveTo(719.0f,176.0f, 0.8f),
                            moveTo(1337.0f,300.0f, 0.8f),
                            moveTo(1317.0f, 300.0f, 0.1f), moveTo(1337.0f, 300.0f, 0.2f),
                            alpha(0)));}
            if (animalIndex == 2) {correct1.addAction(sequence
                    (moveTo(552.0f,121.0f, 0.8f),
                            moveTo(432.0f,550.0f, 0.8f),
                            moveTo(412.0f, 550.0f, 0.1f), moveTo(432.0f, 550.0f, 0.2f),
                            alpha(0)));}
            if (animalIndex == 3) {correct1.addAction(sequence
                    (moveTo(396.0f,123.0f, 0.8f),
                            moveTo(0.0f,475.0f, 0.8f),
                            moveTo(20.0f, 475.0f, 0.1f), moveTo(0.0f, 475.0f, 0.2f),
                            alpha(0)));}
            if (animalIndex == 4) {correct1.addAction(sequence
                    (moveTo(637.0f,371.0f, 0.8f),
                            moveTo(1007.0f,559.0f, 0.8f),
                            moveTo(987.0f, 559.0f, 0.1f), moveTo(1007.0f, 559.0f, 0.2f),
                            alpha(0)));}
            if (animalIndex == 5) {correct1.addAction(sequence
                    (moveTo(411.0f,347.0f, 0.8f),
                            moveTo(1357.0f,100.0f, 0.8f),
                            moveTo(1337.0f, 100.0f, 0.1f), moveTo(1357.0f, 100.0f, 0.2f),
                            alpha(0)));}
            if (animalIndex == 6) {correct1.addAction(sequence
                    (moveTo(476.0f,231.0f, 0.8f),
                            moveTo(1043.0f,328.0f, 0.8f),
                            moveTo(1023.0f, 328.0f, 0.1f), moveTo(1043.0f, 328.0f, 0.2f),
                            alpha(0)));}
            if (animalIndex == 7) {correct1.addAction(sequence
                    (moveTo(930.0f,205.0f, 0.8f),
                            moveTo(277.0f,321.0f, 0.8f),
                            moveTo(257.0f, 321.0f, 0.1f), moveTo(277.0f, 321.0f, 0.2f),
                            alpha(0)));}
            // The piece stays hidden while a 1.81 s move sends it far off the top of the screen,
            // then jumps to the same start spot as its demo and turns visible, taking over from
            // correct1 as it fades.
            if(animalIndex == 0) {toy.addAction(sequence(alpha(0), moveTo(509.0f,2591.0f,1.81f),
                    moveTo(0,100), alpha(1)));}
            if(animalIndex == 1) {toy.addAction(sequence(alpha(0), moveTo(509.0f,2591.0f,1.81f),
                    moveTo(1337,300), alpha(1)));}
            if(animalIndex == 2) {toy.addAction(sequence(alpha(0), moveTo(509.0f,2591.0f,1.81f),
                    moveTo(432,550), alpha(1)));}
            if(animalIndex == 3) {toy.addAction(sequence(alpha(0), moveTo(509.0f,2591.0f,1.81f),
                    moveTo(0,475), alpha(1)));}
            if(animalIndex == 4) {toy.addAction(sequence(alpha(0), moveTo(509.0f,2591.0f,1.81f),
                    moveTo(1007,559), alpha(1)));}
            if(animalIndex == 5) {toy.addAction(sequence(alpha(0), moveTo(509.0f,2591.0f,1.81f),
                    moveTo(1357,100), alpha(1)));}
            if(animalIndex == 6) {toy.addAction(sequence(alpha(0), moveTo(509.0f,2591.0f,1.81f),
                    moveTo(1043,328), alpha(1)));}
            if(animalIndex == 7) {toy.addAction(sequence(alpha(0), moveTo(509.0f,2591.0f,1.81f),
                    moveTo(277,321), alpha(1)));}
            toy.setRectangleBoundary();
            correct1.setRectangleBoundary();
            carpartList.add(toy);
            toy.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false for a placed piece means the stage sends it no drag or
                    // release events for this touch.
                    if (!toy.dragable) return false;
                    // The local grab point (offsetX/offsetY) and the stage touch point
                    // (originalX/originalY) together give the piece's start position: stage point
                    // minus local point.
                    toy.offsetY = y;
                    toy.offsetX = x;
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();
                    if (toy.getX() < 0) {toy.setX(0);}
                    if (toy.getX() + toy.getWidth() > w) {toy.setX(w - toy.getWidth());}
                    // The bottom limit is 120 rather than 0, so a piece can't be dropped into the
                    // lowest band of the screen.
                    if (toy.getY() < 120) {toy.setY(120);}
                    if (toy.getY() + toy.getHeight() > h) {toy.setY(h - toy.getHeight());}
                    return true;
                }
                @Override
                public void touchDragged (InputEvent event, float x, float y, int pointer){
                    if(!toy.dragable) return;
                    // Moves by the difference between the current local touch and the grab point,
                    // so the finger keeps the same spot on the piece; the scale is enlarged while
                    // dragging.
                    toy.moveBy(x - toy.offsetX, y -  toy.offsetY);
                    toy.addAction(scaleTo(1.1f, 1.1f));
                    toy.toFront();
                    if (toy.getX() < 0) {toy.setX(0);}
                    if (toy.getX() + toy.getWidth() > w) {toy.setX(w - toy.getWidth());}
                    if (toy.getY() < 120) {toy.setY(120);}
                    if (toy.getY() + toy.getHeight() > h) {toy.setY(h - toy.getHeight());}
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    overForce = false;
                    for (Siluette force:forceList) {
                        // The first outline the piece overlaps decides the outcome; if it belongs
                        // to another piece the loop goes on to check the others.
                        if (toy.overlaps(force, false)) {
                            overForce = true;
                            toy.toFront();
                            toy.addAction(scaleTo(1.1f, 1.1f));
                            // Compares the indices the two objects report; both lists were built
                            // from the same name order.
                            if(toy.getAnimalIndex() == force.getForceIndex()) {
                                // Lines up the two origins, which were centred on both actors; for
                                // example, an outline at x 898 with origin 60 and a piece with
                                // origin 50 gives newX = 60 - 50 + 898 = 908.
                                float newX = (force.getOriginX() - toy.getOriginX()) + force.getX();
                                float newY = (force.getOriginY() - toy.getOriginY()) + force.getY();
                                // Clearing dragable makes touchDown refuse this piece from now on,
                                // so it can't be pulled out again.
                                toy.dragable = false;
                                click.play();
                                toy.addAction(moveTo(newX, newY, 0.2f));
                                force.addAnimal(toy);
                                flaglist.add(toy);
                                for (int i = 0; i < 15; i ++) {
                                    // Bursts are skipped for the last piece, whose placement
                                    // starts the finish scene instead.
                                    if (flaglist.size() < animalNameAll.length){
                                        // The random offset range grows with i: star 0 gets 0,
                                        // star 14 gets anything in -980..980, so the burst spreads
                                        // from the piece's top-right area.
                                        starV = new StarActor(star2Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i), toy.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i), toy.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                        mainStage.addActor(starN);
                                    }
                                }
                                toy.addAction(sequence(scaleTo(1.2f, 1.2f, 0.2f), scaleTo(1, 1, 0.2f)));
                                // Reached once, by the drop that fills flaglist; it hides the
                                // puzzle, shows the second background and builds the car and
                                // wheel.
                                if (flaglist.size()  == animalNameAll.length) {
                                    hero2.addAction(alpha(0));
                                    for(HeroActor part:carpartList) {
                                        part.addAction(alpha(0));
                                    }
                                    for(Siluette s:forceList) {
                                        s.addAction(alpha(0));
                                    }
                                    vehicleSound.play();
                                    background2.addAction(sequence(alpha(1)));
                                    String[] wheelFrameNames = {"carweel1","carweel2"};
                                    weel = new AnimatedActor();
                                    frames2 = new TextureRegion[2];
                                    for (int i = 0; i < 2; i++) {
                                        frames2[i] = carAtlas.findRegion(wheelFrameNames[i]);
                                        frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }
                                    framesArray2 = new com.badlogic.gdx.utils.Array<TextureRegion>(frames2);
                                    // Two wheel frames, 0.15 s each, looping forever.
                                    animation2 = new Animation<TextureRegion>(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    // The wheel sits 110 units right of the car at x 400; every
                                    // move below keeps that 110 offset (1800/1910, -800/-690,
                                    // 400/510) so they travel together.
                                    weel.setPosition(510,140);
                                    weel.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // Tapping the wheel or the car sends both off to the
                                            // right in 1.9 s, hides them, jumps them off the left
                                            // edge, shows them and drives them back to the start
                                            // in 1.75 s.
                                            carLoding.addAction(sequence(moveTo(1800,140,1.9f), alpha(0),
                                                    moveTo(-800,140), alpha(1), moveTo(400,140,1.75f)));
                                            weel.addAction(sequence(moveTo(1910,140,1.9f), alpha(0),
                                                    moveTo(-690,140), alpha(1), moveTo(510,140,1.75f)));
                                            for(int i = 0; i < 3; i++) {
                                                // Dust starts 310 units left of the car's current x,
                                                // so it trails behind wherever the car is at the
                                                // tap.
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(100 * i), 180, MathUtils.random(100 * i));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });
                                    carLoding = new HeroActor();
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400,140);
                                    carLoding.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(sequence(moveTo(1800,140,1.9f), alpha(0),
                                                    moveTo(-800,140), alpha(1), moveTo(400,140,1.75f)));
                                            weel.addAction(sequence(moveTo(1910,140,1.9f), alpha(0),
                                                    moveTo(-690,140), alpha(1), moveTo(510,140,1.75f)));
                                            for(int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(100 * i), 180, MathUtils.random(100 * i));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });
                                    // The car is added before the wheel, so the wheel draws on top
                                    // of it.
                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);
                                    // The first drive-off is slower than the tap-triggered ones:
                                    // 2.9 s instead of 1.9 s.
                                    carLoding.addAction(sequence(moveTo(1800,140,2.9f), alpha(0),
                                            moveTo(-800,140), alpha(1), moveTo(400,140,1.75f)));
                                    weel.addAction(sequence(moveTo(1910,140,2.9f), alpha(0),
                                            moveTo(-690,140), alpha(1), moveTo(510,140,1.75f)));
                                    for(int i = 0; i < 3; i++) {
                                        // carLoding.getX() is still 400 here because the move has
                                        // only been queued, so the dust appears at x 30.
                                        starV = new StarActor(carDustTexture, carLoding.getX() - 370, MathUtils.random(100 * i), 180, MathUtils.random(100 * i));
                                        mainStage.addActor(starV);
                                    }
                                }
                                // Returning here skips both the send-back and the edge clamps
                                // below, which would otherwise fight the snap move.
                                return;
                            }
                        }

                    }
                    if (overForce) {
                        // A piece dropped on a wrong outline glides back to the position it had at
                        // touch start and shrinks to tray size; one dropped on empty space stays
                        // where it was released.
                        toy.addAction(moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                        toy.addAction(scaleTo(0.7f, 0.7f));
                    }
                    // Applies the same edge and bottom-band limits as during dragging.
                    if (toy.getX() < 0) {toy.setX(0);}
                    if (toy.getX() + toy.getWidth() > w) {toy.setX(w - toy.getWidth());}
                    if (toy.getY() < 120) {toy.setY(120);}
                    if (toy.getY() + toy.getHeight() > h) {toy.setY(h - toy.getHeight());}
                }
            });
            mainStage.addActor(correct1);
            mainStage.addActor(toy);
        }
        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80,80);
        back.setPosition(1420,630);
        back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Sound plays on press; the screen switch waits for release.
                click.play();
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The engine sound may still be playing from the finish scene, so it is stopped
                // before leaving.
                vehicleSound.stop();
                game.setScreen(new MainMenu(game)); }
        });
        mainStage.addActor(back);
        nextTexture = game.getAssetManager().get("menu/nextround.png");
        nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
        next.setSize(80,80);
        next.setPosition(1500,630);
        next.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Switches rounds only when the button reports the checked state at release.
                if(next.isChecked()) {
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw20(game));
                }
            }
        });
        mainStage.addActor(next);
        // Ads are requested on every entry to this screen.
        game.adsController.showAds(true);
        // camera
        camera = new OrthographicCamera();
        // This camera uses the same world size as the stage viewport.
        camera.setToOrtho(false, h*viewWidth/viewHeight, h);
        spawnTimer = 0;
        time  = 0;
    }

    @Override
    public void update(float delta) {
        // Handles the caught back key the same way as the back button.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) { vehicleSound.stop(); game.setScreen(new MainMenu(game)); }
        spawnTimer += delta;
        // The audible drop sound plays once, on the frame whose accumulated time passes 1.71 s,
        // near the 1.81 s drop-in of the pieces.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f) {dropSound.play(1.0f);}
        // Once solved, the offset drops by delta + 2 each frame, so at 60 frames per second (delta
        // about 0.017) it passes -1600 after about 800 frames, or roughly 13 s, then wraps to 0.
        if (flaglist.size()  == animalNameAll.length) {
            time-=delta+2;
            if (time < -1600) {time = 0;}
            background2.setPosition(time,0);
        }
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Returning false reports scroll events as unhandled.
        return false;
    }

    @Override
    public void dispose() {
        // Actors are destroyed and their lists cleared so they hold no references after the screen
        // closes.
        background.destroy();
        back.remove();
        for (HeroCorrect hero: carpartList) {
            hero.destroy();
        }
        carpartList.clear();
        for (Siluette force: forceList) {
            force.destroy();
        }
        forceList.clear();
        // Placed pieces are also in carpartList, so each one gets destroy() called twice.
        for (HeroCorrect flag: flaglist){
            flag.destroy();
        }
        flaglist.clear();
        // Only this round's atlases are unloaded; shared sounds and menu textures stay loaded for
        // other screens.
        game.getAssetManager().unload("1slide/19atlas.atlas");
        game.getAssetManager().unload("anim/19carAtlas.atlas");
        mainStage.dispose();
        // never assigned in this screen
        if (spareTexture != null) {
            spareTexture.dispose();
        }
    }
}
