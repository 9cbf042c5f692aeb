/*
 * Builds and runs one libGDX jigsaw screen in which seven pieces must be dragged onto seven
 * invisible outlines over a car picture. show() loads two atlases and fills a scene2d stage with
 * backgrounds, outlines, draggable pieces, decorative copies and two navigation buttons; all game
 * logic lives in the input listeners created there. A correct drop snaps the piece in and adds it
 * to flaglist. When flaglist holds all seven, the pieces fade out and an animated car drives
 * across, while update(delta) scrolls the second background. update also times a one-off sound and
 * handles the back key, and dispose() destroys the actors and unloads both atlases.
 */
package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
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

/**
 * The constructor only hands the game to the superclass and calls create(); the whole scene is
 * rebuilt in show(), so everything it creates starts fresh each time the screen is shown.
 */
public class Jigsaw7 extends BaseScreen {

    /**
     * Supplies the asset manager, screen switching and the ads controller.
     */
    private final CarJigsaw game;
    private Texture backgroundTexture;
    private Texture star2Texture;
    private Texture star3Texture;
    private Texture carDustTexture;
    private Texture spareTexture;
    private Texture background2Texture;
    private Texture backTexture;
    private Texture nextTexture;
    private HeroActor background;
    /**
     * Hidden by an alpha(0) action until the puzzle is complete, then faded in and moved left each
     * frame by update.
     */
    private HeroActor background2;
    private HeroActor hero2;
    /**
     * Reused as the loop variable while building outlines, so after show() it refers to the last
     * outline created.
     */
    private Siluette siluette;
    /**
     * Like starN, this holds only the most recently spawned effect actor; earlier ones live on
     * only in the stage.
     */
    private StarActor starV;
    private StarActor starN;
    private ImageButton next;
    private ImageButton back;
    /**
     * Created only when the last piece is placed; the wheel and car listeners read it on tap,
     * after it has been assigned.
     */
    private HeroActor carLoding;
    private AnimatedActor weel;
    /**
     * Horizontal offset of background2; it only decreases and wraps back to 0 once it passes
     * -1600.
     */
    private float time;
    private TextureRegion hero2Region;
    private TextureRegion siluetteRegion;
    private TextureRegion toyRegion;
    private TextureAtlas atlas;
    private TextureAtlas carAtlas;
    /**
     * Reset on every release and set when the released piece overlaps any outline, matching or
     * not.
     */
    boolean overForce;
    /**
     * Counter for the piece-building loop in show(); it ends equal to the number of names.
     */
    int animalIndex;
    /**
     * Seconds accumulated since show() reset it; drives the one-time drop sound.
     */
    private float spawnTimer;
    /**
     * Draggable pieces in name order, one per entry of animalNameAll.
     */
    private ArrayList<HeroCorrect> carpartList;
    /**
     * Invisible drop targets, one per name, built in the same order as the pieces.
     */
    private ArrayList<Siluette> forceList;
    private String[] animalNameAll;
    private Sound dropSound;
    private Sound vehicleSound;
    private Sound click;
    private Animation weelAnimation;
    private TextureRegion weelFrames[];
    private Array weelFramesArray;
    private TextureRegion carRegion;
    /**
     * Pieces already snapped onto their matching outline. A piece is added at most once, because
     * snapping clears dragable, and its touchDown then declines the touch, so no further touchUp
     * reaches its listener. Size equal to animalNameAll.length means the puzzle is complete.
     */
    private ArrayList<HeroCorrect> flaglist;

    private OrthographicCamera camera;


    /**
     * Fifteen entries alternating white and sky, indexed by the 0..14 star loop counter, so the
     * array must keep at least fifteen colors.
     */
    private Color[] colors;

    public Jigsaw7(CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    @Override
    public void show() {
        // Both atlases are loaded synchronously by finishLoading so the get calls below succeed;
        // sounds and plain textures are only fetched with get and must already be in the manager.
        game.getAssetManager().load("anim/7carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/7atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();
        // Viewport height is h and its width keeps the viewWidth:viewHeight aspect ratio; the
        // camera below uses the same world size.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        // Catching BACK stops the platform from handling it itself so update() can return to the
        // main menu.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        //инициализируем звук
        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/menu7.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Played at volume 0, so this start is silent; the audible play happens in update() once
        // 1.71 s have passed.
        dropSound.play(0);
        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr8.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // The alpha action runs on the first act, so background2 is invisible until the completion
        // branch fades it in.
        background2.addAction(alpha(0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};

        atlas = game.getAssetManager().get("1slide/7atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/7carAtlas.atlas");
        
        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Centres hero2 horizontally, nudged 5 units left, with its bottom at y 180.
        hero2.setPosition(w / 2.0f - hero2.getWidth() / 2.0f - 5, 180);
        mainStage.addActor(hero2);

        // Same names and order as animalNameAll, so outline i and piece i share one atlas region
        // and one position.
        String[] siluetteName = {"a11", "a12", "a13", "a14", "a15", "a16", "a17"};
        forceList = new ArrayList<>();

        // Each index gets the same coordinates that its decorative copy starts from below, so each
        // copy first appears exactly over its outline.
        for (int i = 0; i < 7; i++) {
            siluette = new Siluette(siluetteName[i]);
            siluetteRegion = atlas.findRegion(siluetteName[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            // Outlines stay transparent and act only as overlap targets for dropped pieces.
            siluette.addAction(alpha(0));
            if (i == 0) {
                siluette.setPosition(812, 206);
            }
            if (i == 1) {
                siluette.setPosition(620, 340);
            }
            if (i == 2) {
                siluette.setPosition(622, 228);
            }
            if (i == 3) {
                siluette.setPosition(396, 200);
            }
            if (i == 4) {
                siluette.setPosition(999, 200);
            }
            if (i == 5) {
                siluette.setPosition(492, 318);
            }
            if (i == 6) {
                siluette.setPosition(795, 232);
            }


            forceList.add(siluette);
            mainStage.addActor(siluette);
        }

        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17"};
        flaglist = new ArrayList<>();
        carpartList = new ArrayList<>();
        animalIndex = 0;
        while (animalIndex < animalNameAll.length) {
            // toy is the draggable piece; correct is a decorative copy with the same region that
            // shows where the piece belongs and then hands off to toy.
            HeroCorrect toy = new HeroCorrect(animalNameAll[animalIndex]);
            HeroCorrect correct = new HeroCorrect(animalNameAll[animalIndex]);
            toyRegion = atlas.findRegion(animalNameAll[animalIndex]);
            toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
            correct.setTexture(toyRegion);
            correct.setOriginCenter();
            toy.setTexture(toyRegion);
            toy.setSize(toy.getWidth(),toy.getHeight());
            toy.setOriginCenter();
            if (animalIndex == 0) {

                correct.setPosition(812, 206);
            }

            if (animalIndex == 1) {

                correct.setPosition(620, 340);
            }
            if (animalIndex == 2) {

                correct.setPosition(622, 228);

            }
            if (animalIndex == 3) {

                correct.setPosition(396, 200);
            }
            if (animalIndex == 4) {

                correct.setPosition(999, 200);
            }
            if (animalIndex == 5) {

                correct.setPosition(492, 318);
            }
            if (animalIndex == 6) {

                correct.setPosition(795, 232);
            }



            // Each copy moves to its outline spot in 0.8 s (it is already there, so this is a
            // pause), slides 0.8 s to the piece's start point, jiggles 20 units over 0.3 s and is
            // hidden. For index 0 that is (812,206) to (1346,365), 1.9 s in total.
            if (animalIndex == 0) {
                correct.addAction(sequence(moveTo(812, 206, 0.8f), moveTo(1346, 365, 0.8f), moveTo(1326, 365, 0.1f), moveTo(1346, 365, 0.2f), alpha(0)));
            }
            if (animalIndex == 1) {
                correct.addAction(sequence(moveTo(620, 340, 0.8f), moveTo(1039, 558, 0.8f), moveTo(1019, 558, 0.1f), moveTo(1039, 558, 0.2f), alpha(0)));
            }
            if (animalIndex == 2) {
                correct.addAction(sequence(moveTo(622, 228, 0.8f), moveTo(3, 585, 0.8f), moveTo(23, 585, 0.1f), moveTo(3, 585, 0.2f), alpha(0)));
            }
            if (animalIndex == 3) {
                correct.addAction(sequence(moveTo(396, 200, 0.8f), moveTo(1348, 100, 0.8f), moveTo(1328, 100, 0.1f), moveTo(1348, 100, 0.2f), alpha(0)));
            }
            if (animalIndex == 4) {
                correct.addAction(sequence(moveTo(999, 200, 0.8f), moveTo(0, 100, 0.8f), moveTo(20, 100, 0.1f), moveTo(0, 100, 0.2f), alpha(0)));
            }
            if (animalIndex == 5) {
                correct.addAction(sequence(moveTo(492, 318, 0.8f), moveTo(90, 373, 0.8f), moveTo(70, 373, 0.1f), moveTo(90, 373, 0.2f), alpha(0)));
            }
            if (animalIndex == 6) {
                correct.addAction(sequence(moveTo(795, 232, 0.8f), moveTo(845, 501, 0.8f), moveTo(825, 501, 0.1f), moveTo(845, 501, 0.2f), alpha(0)));
            }

            // The invisible 1.81 s move far off to (509,2591) acts as a delay. The piece then
            // jumps to the point where its copy ended, e.g. (1346,365) for index 0, and becomes
            // visible, taking over from the fading copy.
            if (animalIndex == 0) {
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1346, 365), alpha(1)));

            }
            if (animalIndex == 1) {
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1039, 558), alpha(1)));

            }
            if (animalIndex == 2) {
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(3, 585), alpha(1)));

            }
            if (animalIndex == 3) {
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(1348, 100), alpha(1)));

            }
            if (animalIndex == 4) {
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(0, 100), alpha(1)));

            }
            if (animalIndex == 5) {
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(90, 373), alpha(1)));

            }
            if (animalIndex == 6) {
                toy.addAction(sequence(alpha(0), moveTo(509, 2591, 1.81f), moveTo(845, 501), alpha(1)));

            }

            toy.setRectangleBoundary();
            correct.setRectangleBoundary();
            carpartList.add(toy);
            toy.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (!toy.dragable) return false;
                    // offsetX/Y is the touch point inside the piece and originalX/Y the same point
                    // in stage coordinates. originalX - offsetX is therefore the piece's x at grab
                    // time; a grab at local (30,40) and stage (500,300) gives a start of
                    // (470,260).
                    toy.offsetY = y;
                    toy.offsetX = x;
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();


                    // Clamps keep the piece between x 0 and w and between y 120 and h; y 120 is
                    // the lowest edge allowed.
                    if (toy.getX() < 0) {//ограничение перетаскивания по краям экрана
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
                    if (!toy.dragable) return;
                    // Moving by the difference from the grab offset keeps the same point of the
                    // piece under the finger.
                    toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                    // With no duration the scale applies at once, so the dragged piece stays
                    // enlarged to 1.1.
                    toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                    toy.toFront();
                    if (toy.getX() < 0) {//ограничение перетаскивания по краям экрана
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

                    /**
                     * Перекрывание с частью тела.
                     */

                    for (final Siluette siluette : forceList) {

                        // Every outline is tested in list order; a matching one ends the handler
                        // through the return below.
                        if (toy.overlaps(siluette, false)) {


                            overForce = true;
                            toy.toFront();
                            toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                            if (toy.getAnimalIndex() == siluette.getForceIndex()) {

                                // Aligns the piece's origin with the outline's origin in stage
                                // space. Both use the same region with centred origins, so dx and
                                // dy reduce to the outline's own position.
                                float dx = siluette.getOriginX() - toy.getOriginX() + siluette.getX();
                                float dy = siluette.getOriginY() - toy.getOriginY() + siluette.getY();

                                toy.dragable = false;
                                click.play();
                                toy.addAction(moveTo(dx, dy, 0.2f));

                                siluette.addAnimal(toy);
                                flaglist.add(toy);
                                // Two stars are spawned per pass, 30 in all, and only for pieces
                                // other than the last. The random spread grows with i: i = 0 gives
                                // 0 and i = 14 up to ±980.
                                for (int i = 0; i < 15; i++) {

                                    if (flaglist.size() < animalNameAll.length) {

                                        starV = new StarActor(star2Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i), toy.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i), toy.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                        mainStage.addActor(starN);
                                    }
                                }


                                toy.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));

                                // The last piece triggers the finale, which fades out hero2, every
                                // piece and every outline.
                                if (flaglist.size() == animalNameAll.length) {

                                    hero2.addAction(alpha(0));
                                    for (HeroActor actor : carpartList) {
                                        actor.addAction(alpha(0));
                                    }
                                    for (Siluette siluette1 : forceList) {
                                        siluette1.addAction(alpha(0));
                                    }

                                    vehicleSound.play();
                                    background2.addAction(sequence(alpha(1)));

                                    String[] wheelFrameNames = {"carweel1","carweel2"};

                                    weel = new AnimatedActor();
                                    weelFrames = new TextureRegion[2];

                                    for (int i = 0; i < 2; i++) {
                                        weelFrames[i] = carAtlas.findRegion(wheelFrameNames[i]);
                                        weelFrames[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }

                                    weelFramesArray = new Array(weelFrames);
                                    // Two frames at 0.15 s each in LOOP mode, so the wheel image
                                    // cycles every 0.3 s.
                                    weelAnimation = new Animation(0.15f, weelFramesArray, PlayMode.LOOP);
                                    weel.setAnimation(weelAnimation);
                                    weel.setPosition(520,130);

                                    weel.addListener(new InputListener() {
                                        // Returning true claims the touch so that touchUp is
                                        // delivered to this listener.
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // Repeats the drive: out to x 1800 in 1.9 s, hidden,
                                            // moved to -800, shown, back to 400 in 1.75 s. The
                                            // wheel uses 1920, -680 and 520, always 120 units
                                            // right of the car, so both stay aligned.
                                            carLoding.addAction(sequence(moveTo(1800,140, 1.9f),alpha(0), moveTo(-800,140), alpha(1),moveTo(400,140, 1.75f)));
                                            weel.addAction(sequence(moveTo(1920,130, 1.9f), alpha(0), moveTo(-680,130), alpha(1), moveTo(520,130, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                // Dust is placed relative to the car's x at the
                                                // moment of the tap, before the new move has changed
                                                // it.
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(i*100), 180, MathUtils.random(i*100));
                                                mainStage.addActor(starV);
                                            }

                                        }
                                    });


                                    carLoding = new HeroActor();
                                    // Wrapped in a new TextureRegion before its texture filter is
                                    // set and the region is handed to the actor.
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400, 140);

                                    // Tapping the car body starts the same drive and dust as
                                    // tapping the wheel.
                                    carLoding.addListener(new InputListener() {
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(sequence(moveTo(1800,140, 1.9f),alpha(0), moveTo(-800,140), alpha(1),moveTo(400,140, 1.75f)));
                                            weel.addAction(sequence(moveTo(1920,130, 1.9f), alpha(0), moveTo(-680,130), alpha(1), moveTo(520,130, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(i*100), 180, MathUtils.random(i*100));
                                                mainStage.addActor(starV);
                                            }

                                        }
                                    });

                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);
                                    // The first drive out takes 2.9 s, longer than the 1.9 s used
                                    // on later taps.
                                    carLoding.addAction(sequence(moveTo(1800,140, 2.9f),alpha(0), moveTo(-800,140), alpha(1), moveTo(400,140, 1.75f)));
                                    weel.addAction(sequence(moveTo(1920,130, 2.9f), alpha(0), moveTo(-680,130), alpha(1), moveTo(520,130, 1.75f)));
                                    for (int i = 0; i < 3; i++) {
                                        starV = new StarActor(carDustTexture, carLoding.getX() - 370, MathUtils.random(i*100), 180, MathUtils.random(i*100));
                                        mainStage.addActor(starV);
                                    }
                                }

                                // Returning here skips the remaining outlines and the bounce-back
                                // below, so a snapped piece stays on its outline.
                                return;
                            }
                        }
                    }
                    // A piece dropped on a wrong outline slides back to where it was grabbed and
                    // loses its enlargement. A piece dropped away from all outlines stays where it
                    // was released.
                    if (overForce) {
                        toy.addAction(moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                        toy.addAction(Actions.scaleTo(1.0f, 1.0f));
                    }
                    // Clamps once more, since the drop position can still be out of bounds.
                    if (toy.getX() < 0) {//ограничение перетаскивания по краям экрана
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
            // The copy is added before the piece, so the piece is drawn above it.
            mainStage.addActor(correct);
            mainStage.addActor(toy);

            animalIndex++;
        }



        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        // Sits 80 units left of the next button, which uses the same 80x80 size.
        back.setPosition(1420, 630);

        back.addListener(new InputListener() {

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            // Stopping the vehicle sound keeps it from playing on into the menu.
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

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // Navigation depends on the button's checked state, which scene2d buttons toggle
                // on each click.
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw8(game));

                }
            }
        });
        mainStage.addActor(next);

        game.adsController.showAds(true); //показ рекламы
        camera = new OrthographicCamera();
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        // Resetting both timers restarts the drop-sound timing and the background scroll on every
        // show.
        spawnTimer = 0;
        time = 0;

    }


    @Override
    public void update(float delta) {


        //Проверка на нажатие клавиши назад.

        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {

            vehicleSound.stop();

            game.setScreen(new MainMenu(game));
        }

        // The frame whose previous total was at most 1.71 and whose new total exceeds it plays the
        // sound. With 1.70 plus 0.016 the total becomes 1.716 and it plays; on the next frame the
        // previous total is already past 1.71, so it is skipped.
        spawnTimer = spawnTimer +delta;

        // The drop plays once, in the frame whose accumulated time passes 1.71 s.
        if (spawnTimer - delta <= 1.71f){//проигрываем звук в заданное время
            if (spawnTimer>1.71f){
                dropSound.play(1);
            }
        }

        // After completion the background moves left by delta + 2 units per frame. At about 60 fps
        // that is roughly 2.02 units, so -1600 is reached after about 790 frames, near 13 s, and
        // the offset wraps to 0.
        if (flaglist.size() == animalNameAll.length){

            time =time -delta-2;
            if (time<-1600) time = 0;
            background2.setPosition(time,0);



        }
    }
    /**
     * Releases what show() created: actors are destroyed, the lists are emptied, the two atlases
     * loaded in show() are unloaded, and the stage is disposed last.
     */
    @Override
    public void dispose() {
        background.destroy();
        back.remove();
        for (HeroCorrect part : carpartList) {
            part.destroy();
        }
        carpartList.clear();
        for (Siluette forc : forceList) {
            forc.destroy();
        }
        forceList.clear();

        for (HeroCorrect heroCorrect : flaglist) {
            heroCorrect.destroy();
        }
        flaglist.clear();
        game.getAssetManager().unload("1slide/7atlas.atlas");
        game.getAssetManager().unload("anim/7carAtlas.atlas");
        mainStage.dispose();

        if (spareTexture != null) {
            spareTexture.dispose();
        }
    }

    /**
     * Returning false reports scroll input as unhandled.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
