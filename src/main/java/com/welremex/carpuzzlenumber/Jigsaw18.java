/*
 * Builds and runs one jigsaw round in which eight car parts from the 18atlas atlas must be dragged
 * onto eight faded silhouettes at fixed stage coordinates. show creates every actor. For each
 * part, a non-interactive copy slides from its slot to a scatter spot and fades, while the
 * draggable copy stays hidden for 1.81 s and then appears on that same spot. The drag listener
 * snaps a part onto the silhouette with the matching index and appends it to flaglist; when
 * flaglist holds all eight, the pieces vanish, a second background appears and a car actor drives
 * off and back. update times the drop sound and scrolls that background, so show must run before
 * it.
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

import static com.badlogic.gdx.graphics.Color.SKY;
import static com.badlogic.gdx.graphics.Color.WHITE;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class Jigsaw18 extends BaseScreen {
    /**
     * Loop counter for the part-building loop in show; the listeners never read it, since each one
     * captures its own final part.
     */
    int            animalIndex;
    private String[]       animalNameAll;
    private Animation      animation2;
    private TextureAtlas   atlas;
    private TextureAtlas   carAtlas;
    private Texture        backgroundTexture;
    private Texture        star2Texture;
    private Texture        star3Texture;
    private Texture        carDustTexture;
    private Texture        spareTexture;
    private Texture        background2Texture;
    private ImageButton    back;
    private Texture        backTexture;
    private Texture        nextTexture;
    private HeroActor      background;
    private HeroActor      background2;
    private TextureRegion  heroRegion;
    private TextureRegion  hero2Region;
    private OrthographicCamera camera;
    private HeroActor          carLoding;
    private TextureRegion      carRegion;
    /**
     * Draggable parts in index order a11..a18; at completion each one is faded, and dispose
     * destroys them.
     */
    private ArrayList<HeroCorrect> carpartList;
    private Sound              click;
    /**
     * Tints for the celebration stars, indexed by the star loop counter 0..14, so its length of 15
     * must match that loop.
     */
    private Color[]            colors;
    private HeroActor          comm;
    private Sound              dropSound;
    /**
     * Parts already snapped into place, in snap order. A part enters at most once, because
     * snapping also clears its dragable flag; size 8 (animalNameAll.length) marks the round as
     * solved, both in touchUp and in update.
     */
    private ArrayList<HeroCorrect> flaglist;
    /**
     * Target silhouettes in index order; touchUp scans them in this order.
     */
    private ArrayList<Siluette> forceList;
    private TextureRegion[] frames2;
    private Array          framesArray2;
    private HeroActor      hero;
    private HeroActor      hero2;
    private TextureRegion  siluetteRegion;
    private TextureRegion  carpartRegion;
    private ImageButton    next;
    private Sound          vehicleSound;
    /**
     * Set during a part's touchUp when the part overlaps any silhouette. All parts' listeners
     * share it, and each touchUp resets it first, so it only describes the current drop.
     */
    boolean overForce;
    private Siluette siluette;

    /**
     * Seconds accumulated by update since show reset it to 0; drives the one-time drop sound.
     */
    private float          spawnTimer;
    private StarActor      starN;
    private StarActor      starV;
    /**
     * Vertical position of background2 once the round is solved; update lowers it every frame and
     * wraps it back to 0 past -1000.
     */
    private float          time;
    private AnimatedActor weel;
    private final CarJigsaw game;



    /**
     * Keeps the game reference for asset access and screen switches; the actors are built later,
     * in show.
     */
    public Jigsaw18(final CarJigsaw _game) {
        super(_game);
        game = _game;
        create();
    }

    /**
     * Builds the whole round each time the screen is shown: it loads the atlas, creates a fresh
     * stage that takes input, then adds actors in creation order (backgrounds, hero2, silhouettes,
     * each ghost with its draggable part, then the buttons). Later additions draw over earlier
     * ones until toFront reorders a part.
     */
    @Override
    public void show() {

        // finishLoading blocks until the queued atlas is ready, which the atlas get further down
        // depends on.
        game.getAssetManager().load("1slide/18atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();
        // The viewport width is h scaled by viewWidth / viewHeight, which keeps that aspect ratio;
        // the camera at the end is sized the same way.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight,h));
        Gdx.input.setInputProcessor(mainStage);
        // Catching BACK stops the platform from handling the key itself, so update can switch to
        // the main menu instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // These sounds and the menu and background textures below are fetched with get only, so
        // they must already be loaded in the game's asset manager.
        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/racetavoice.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Volume 0 makes this call silent; the audible drop comes from update once spawnTimer
        // passes 1.71 s.
        dropSound.play(0);


        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);

        background.setPosition(0, 0);
        mainStage.addActor(background);

       // background2 starts fully transparent and gets no size or position here; it becomes
       // visible only when the puzzle is solved, after which update moves it.
       background2 = new HeroActor();
       background2Texture = game.getAssetManager().get("background/backgr6.png");
       background2Texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
       background2.setTexture(background2Texture);
       background2.addAction(alpha(0.0f));



       mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        colors = new Color[]{WHITE, SKY,WHITE, SKY,WHITE, SKY,WHITE, SKY,WHITE, SKY,WHITE, SKY,WHITE, SKY,WHITE};

        atlas = game.getAssetManager().get("1slide/18atlas.atlas");



     hero2 = new HeroActor();
     hero2Region = atlas.findRegion("hero2");
     hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
     hero2.setTexture(hero2Region);

     // Places hero2 with its horizontal middle 5 px left of w/2, at y 100; it stays there until
     // completion fades it.
     hero2.setPosition(w/2f-hero2.getWidth()/2-5,100);
     mainStage.addActor(hero2);


        // One silhouette per part name; touchUp pairs a part with a silhouette by comparing
        // getAnimalIndex with getForceIndex.
        String[] siluetteNames1 = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        forceList = new ArrayList<Siluette>();

        for (int i = 0; i < 8; i++) {
            siluette = new Siluette(siluetteNames1[i]);
            siluetteRegion = atlas.findRegion(siluetteNames1[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();

            // Silhouettes start invisible; nothing in this screen raises their alpha, and at
            // completion they are set to 0 again.
            siluette.addAction(alpha(0.0f));


            // These eight slot coordinates must equal the finalPart positions and first moveTo
            // targets below; otherwise the ghost would start somewhere other than where the part
            // later snaps.
            if (i == 0) {
                siluette.setPosition(423,117);

            }

            if (i == 1) {
                siluette.setPosition(495,309);

            }
            if (i == 2) {
                siluette.setPosition(913,416);

            }
            if (i == 3) {
                siluette.setPosition(957,520);

            }
            if (i == 4) {
                siluette.setPosition(699,428);

            }

            if (i == 5) {
                siluette.setPosition(780,254);

            }
            if (i == 6) {
                siluette.setPosition(747,303);

            }

            if (i == 7) {
                siluette.setPosition(974,460);

            }


            forceList.add(siluette);
            mainStage.addActor(siluette);

        }


        // Same eight names as the silhouettes; the array length of 8 is the solved count that
        // flaglist is tested against.
        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};

        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();

        /*в начале пазлы появляются с анимацией*/
        for (animalIndex = 0; animalIndex < animalNameAll.length; animalIndex++) {

              // Each region is shared by two actors: finalPart is a ghost that shows where the
              // piece belongs, and part is the draggable copy that takes its place.
              final HeroCorrect part = new HeroCorrect(animalNameAll[animalIndex]);
              final HeroCorrect finalPart = new HeroCorrect(animalNameAll[animalIndex]);
              carpartRegion = atlas.findRegion(animalNameAll[animalIndex]);
              carpartRegion.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
              finalPart.setTexture(carpartRegion);
              finalPart.setOriginCenter();
              part.setTexture(carpartRegion);

              part.setSize(part.getWidth(), part.getHeight());
              part.setOriginCenter();



            if(animalIndex==0) {
                finalPart.setPosition(423,117);


            }

            if(animalIndex==1) {
                finalPart.setPosition(495,309);

            }

            if(animalIndex==2) {
                finalPart.setPosition(913,416);

            }

            if(animalIndex==3) {
                finalPart.setPosition(957,520);

            }

            if(animalIndex==4) {
                finalPart.setPosition(699,428);

            }


            if(animalIndex==5) {
                finalPart.setPosition(780,254);

            }

            if(animalIndex==6) {
                finalPart.setPosition(747,303);

            }

            if(animalIndex==7) {
                finalPart.setPosition(974,460);

            }

            // Ghost timeline, traced for index 0: it holds at the slot (423,117) for 0.8 s, slides
            // to (1190,100) by 1.6 s, nudges to 1170 and back by 1.9 s, then vanishes. Pieces
            // scattered to x 0 nudge right to 20; the others nudge 20 px left.
            if(animalIndex==0) finalPart.addAction(sequence(
                    moveTo(423,117,0.8f),
                    moveTo(1190,100,0.8f),
                    moveTo(1170,100,0.1f),
                    moveTo(1190,100,0.2f),
                    alpha(0.0f)

            ));

            if(animalIndex==1)  finalPart.addAction(sequence(
                    moveTo(495,309,0.8f),
                    moveTo(0,146,0.8f),
                    moveTo(20,146,0.1f),
                    moveTo(0,146,0.2f),
                    alpha(0.0f)
            ));

            if(animalIndex==2)  finalPart.addAction(sequence(
                    moveTo(913,416,0.8f),
                    moveTo(1378,383,0.8f),
                    moveTo(1358,383,0.1f),
                    moveTo(1378,383,0.2f),
                    alpha(0.0f)
            ));

            if(animalIndex==3) finalPart.addAction(sequence(
                    moveTo(957,520,0.8f),
                    moveTo(0,624,0.8f),
                    moveTo(20,624,0.1f),
                    moveTo(0,624,0.2f),
                    alpha(0.0f)

            ));

            if(animalIndex==4)  finalPart.addAction(sequence(
                    moveTo(699,428,0.8f),
                    moveTo(896,145,0.8f),
                    moveTo(876,145,0.1f),
                    moveTo(896,145,0.2f),
                    alpha(0.0f)
            ));

            if(animalIndex==5) finalPart.addAction(sequence(
                    moveTo(780,254,0.8f),
                    moveTo(0,343,0.8f),
                    moveTo(20,343,0.1f),
                    moveTo(0,343,0.2f),
                    alpha(0.0f)

            ));

            if(animalIndex==6) finalPart.addAction(sequence(
                    moveTo(747,303,0.8f),
                    moveTo(288,491,0.8f),
                    moveTo(268,491,0.1f),
                    moveTo(288,491,0.2f),
                    alpha(0.0f)

            ));

            if(animalIndex==7) finalPart.addAction(sequence(
                    moveTo(974,460,0.8f),
                    moveTo(591,561,0.8f),
                    moveTo(571,561,0.1f),
                    moveTo(591,561,0.2f),
                    alpha(0.0f)

                ));



            // The draggable part stays invisible for 1.81 s while moving to (509,2591), then jumps
            // to the ghost's scatter spot and appears, 0.09 s before the ghost's 1.9 s timeline
            // ends and hides it. Each target here must equal the matching ghost's second moveTo.
            if(animalIndex==0) part.addAction(sequence(
                    alpha(0.0f),

                    moveTo(509,2591,1.81f),
                    moveTo(1190,100),
                    alpha(1.0f)


            ));

            if(animalIndex==1) part.addAction(sequence(
                    alpha(0.0f),

                    moveTo(509,2591,1.81f),
                    moveTo(0,146),
                    alpha(1.0f)

            ));

            if(animalIndex==2) part.addAction(sequence(
                    alpha(0.0f),
                    moveTo(509,2591,1.81f),
                    moveTo(1378,383),
                    alpha(1.0f)
            ));

            if(animalIndex==3) part.addAction(sequence(
                    alpha(0.0f),
                    moveTo(509,2591,1.81f),
                    moveTo(0,624),
                    alpha(1.0f)
            ));

            if(animalIndex==4) part.addAction(sequence(
                    alpha(0.0f),
                    moveTo(509,2591,1.81f),
                    moveTo(896,145),
                    alpha(1.0f)


            ));

            if(animalIndex==5) part.addAction(sequence(
                    alpha(0.0f),
                    moveTo(509,2591,1.81f),
                    moveTo(0,343),
                    alpha(1.0f)

            ));

            if(animalIndex==6) part.addAction(sequence(
                    alpha(0.0f),
                    moveTo(509,2591,1.81f),
                    moveTo(288,491),
                    alpha(1.0f)

            ));

            if(animalIndex==7) part.addAction(sequence(
                    alpha(0.0f),
                    moveTo(509,2591,1.81f),
                    moveTo(591,561),
                    alpha(1.0f)

            ));


            part.setRectangleBoundary();
            finalPart.setRectangleBoundary();
            carpartList.add(part);
            // touchDown records the grab point, touchDragged follows the pointer, and touchUp
            // snaps the part, sends it back, or leaves it where it was dropped.
            part.addListener(new InputListener() {


                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    // Returning false leaves the touch unhandled, so a snapped part gets no
                    // touchDragged or touchUp for that pointer.
                    if (!part.dragable) return false;

                    // x and y are in the part's local coordinates, while the stage coordinates of
                    // the same touch go to originalX/Y; touchUp subtracts one from the other to
                    // recover the part's position at grab time.
                    part.offsetY =  y;
                    part.offsetX =  x;
                    part.originalX = event.getStageX();
                    part.originalY = event.getStageY();


                    // Clamps x to [0, w - width] and y to [120, h - height]. Index 0 appears at y
                    // 100, so the first touch lifts it to 120; the same clamp repeats after every
                    // drag step and after a drop.
                    if (part.getX() < 0) {
                        part.setX(0);
                    }
                    if (part.getX() + part.getWidth() > w) {
                        part.setX(w - part.getWidth());
                    }
                    if (part.getY() < 120) {
                        part.setY(120);
                    }
                    if (part.getY() + part.getHeight() > h) {
                        part.setY(h - part.getHeight());
                    }

                    return true;
                }
                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!part.dragable) return;
                    // Moving by the pointer's offset from the grab point keeps that point under
                    // the finger: grabbed at local (30,40) with the pointer now at local (45,38),
                    // the part moves by (15,-2).
                    part.moveBy(x - part.offsetX, y - part.offsetY);
                    // Instant enlarge to 1.1 while dragging; toFront then draws the part above the
                    // other parts and the silhouettes.
                    part.addAction(Actions.scaleTo(1.1f,1.1f));
                    part.toFront();
                    if (part.getX() < 0) {
                        part.setX(0);
                    }
                    if (part.getX() + part.getWidth() > w) {
                        part.setX(w - part.getWidth());
                    }
                    if (part.getY() < 120) {
                        part.setY(120);
                    }
                    if (part.getY() + part.getHeight() > h) {
                        part.setY(h - part.getHeight());
                    }

                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    overForce = false;

                    for (Siluette siluette : forceList) {

                        // Every silhouette is tested; one that overlaps but has a different index
                        // only sets overForce, and the loop keeps looking for the matching one.
                        if (part.overlaps(siluette, false)) {
                            overForce = true;
                            part.toFront();
                            part.addAction(Actions.scaleTo(1.1f,1.1f));


                            if (part.getAnimalIndex() == siluette.getForceIndex()) {
                                // With both origins centred in show, this puts the part's centre
                                // on the silhouette's centre; for equal origins it reduces to the
                                // silhouette's own position, so slot 0 gives (423,117).
                                final float xToSnapTo =  siluette.getOriginX()-part.getOriginX()+siluette.getX();
                                final float yToSnapTo = siluette.getOriginY()-part.getOriginY()+siluette.getY();
                                // Clearing dragable locks the part: its touchDown returns false
                                // from now on, so it cannot be dragged out or counted twice.
                                part.dragable = false;
                                click.play();
                                part.addAction(
                                        Actions.moveTo( xToSnapTo, yToSnapTo, 0.2f)
                                );


                                siluette.addAnimal(part);
                                // Appended before the star loop and the completion test, both of
                                // which read the list's size.
                                flaglist.add(part);
                                // Spawns two stars per step, 30 in all, unless this snap completes
                                // the puzzle (size already 8). Step i draws random values from
                                // [-70i, 70i]: step 0 can only give 0, step 14 up to ±980, so
                                // later stars spread wider.
                                for (int i = 0; i < 15; i++) {
                                    if (flaglist.size() < animalNameAll.length) {


                                        int minOffset = -70*i;
                                        int maxOffset = 70*i;
                                        starV = new StarActor(star2Texture, part.getX() + 150, MathUtils.random(minOffset,maxOffset), part.getY() + 50, MathUtils.random(minOffset,maxOffset), colors[i]);
                                        mainStage.addActor(starV);


                                        starN =  new StarActor(star3Texture, part.getX() + 150, MathUtils.random(minOffset,maxOffset), part.getY() + 50, MathUtils.random(minOffset,maxOffset), colors[i]);
                                        mainStage.addActor(starN);
                                    }

                                }

                                // A 0.4 s pulse to 1.2 and back to 1.0, which also undoes the 1.1
                                // scale set during the drag and on overlap.
                                part.addAction(sequence(
                                        scaleTo(1.2f,1.2f,0.2f),
                                        scaleTo(1.0f,1.0f,0.2f)
                                ));









                                // Runs on the snap that brings flaglist to 8: it instantly hides
                                // hero2, every part and every silhouette, plays the vehicle sound,
                                // shows background2 and adds a tappable car.
                                if (flaglist.size() == animalNameAll.length) {



                                    hero2.addAction(alpha(0.0f));
                                    for(HeroActor a :carpartList) a.addAction(alpha(0.0f));

                                    for(Siluette b :forceList) b.addAction(alpha(0.0f));


                                       vehicleSound.play();
                                        background2.addAction(sequence(
                                        alpha(1.0f)
                                ));
                                        hero=new HeroActor();
                                        heroRegion = atlas.findRegion("hero");
                                        heroRegion.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
                                        hero.setTexture(heroRegion);
                                        hero.setPosition(400, 115);


                                        // Car loop: it drives to (1700,750) over 2.5 s, hides,
                                        // jumps to (-100,-400), reappears and drives back to
                                        // (400,115) in 0.9 s, ending where it started.
                                        hero.addAction(sequence(
                                    moveTo(1700,750,2.5f),
                                    alpha(0.0f),
                                    moveTo(-100,-400),
                                    alpha(1.0f),
                                        moveTo(400,115,0.9f)

                                ));



                                  // touchDown returns true so that touchUp is delivered; each tap
                                  // plays the sound and adds a new drive sequence.
                                  hero.addListener(new InputListener() {
                                @Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    return true;
                                }
                                @Override
                                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                
                                    vehicleSound.play();

                                    hero.addAction(sequence(
                                            moveTo(1700,750,2.5f),
                                            alpha(0.0f),
                                            moveTo(-100,-400),
                                            alpha(1.0f),
                                            moveTo(400,115,0.9f)

                                    ));
                                }


                            });

                                        mainStage.addActor(hero);

                                }
                                // Returning skips the send-back and the clamp below. Slots are
                                // reached only through this snap action: slot 0 sits at y 117,
                                // below the 120 floor those clamps keep.
                                return;
                            }

                        }

                    }

                    // Reached only when the drop overlapped silhouettes but none of them matched:
                    // the part slides back over 0.2 s to where it was at touchDown and resets its
                    // scale. A drop that touches no silhouette leaves the part where it was
                    // released.
                    if (overForce)              {
                        // For an unscaled part, originalX - offsetX is the stage x of the touch
                        // minus its local x, which is the part's x at grab time: a touch at stage
                        // x 700 with local x 30 gives 670.
                        part.addAction(Actions.moveTo(part.originalX- part.offsetX,part.originalY- part.offsetY,0.2f));
                        part.addAction(Actions.scaleTo(1.0f,1.0f));

                    }
                    if (part.getX() < 0) {
                        part.setX(0);
                    }
                    if (part.getX() + part.getWidth() > w) {
                        part.setX(w - part.getWidth());
                    }
                    if (part.getY() < 120) {
                        part.setY(120);
                    }
                    if (part.getY() + part.getHeight() > h) {
                        part.setY(h - part.getHeight());
                    }

                }

            });



            mainStage.addActor(finalPart);
            mainStage.addActor(part);


        }



    // Back button: touchDown plays the click and returns true so that touchUp arrives; touchUp
    // stops the vehicle sound and switches to a new MainMenu.
    backTexture = game.getAssetManager().get("menu/back1.png");
    backTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
    back.setSize(80, 80);
    back.setPosition(1420,630);





    back.addListener(new InputListener() {
        @Override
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
    nextTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
    next.setSize(80, 80);
    next.setPosition(1500,630);

    // Next button: same click handling as the back button, but touchUp moves on to a new Jigsaw19.
    next.addListener(new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            click.play();


            return true;
        }
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            // Proceeds only while the button reports itself checked; flaglist is not consulted, so
            // this works whether or not the round is solved.
            if (next.isChecked()) {

                vehicleSound.stop();

                 game.setScreen(new Jigsaw19(game));
            }


        }
    });

        mainStage.addActor(next);
        // Asks the game's ads controller to show ads each time this screen is shown.
        game.adsController.showAds(true);

    camera = new OrthographicCamera();
    camera.setToOrtho(false, h * viewWidth / viewHeight, h);

        // Both counters restart on every show, so the drop sound fires again and the background
        // scroll starts again from y 0.
        spawnTimer = 0;
        time = 0;
}



    /**
     * Per-frame logic besides drawing the stage: the BACK key exit, the delayed drop sound, and
     * the background scroll after completion.
     */
    @Override
    public void update(float delta) {

        // Same exit as the back button; this is reachable because show catches BACK.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {

            vehicleSound.stop();
            game.setScreen(new MainMenu(game));

        }

        // Accumulates frame time since show reset the timer; the test below compares the value
        // before and after this frame.
        spawnTimer += delta;
        // The drop sound plays once, on the frame whose accumulated time passes 1.71 s. That is
        // around when the hidden parts end their 1.81 s wait and appear.
        if (spawnTimer - delta <= 1.71f && spawnTimer > 1.71f) {
            dropSound.play(1.0f);

        }
        // Re-checked every frame, so the scroll continues for as long as the solved screen stays
        // open.
        if ((flaglist.size() == animalNameAll.length)) {

            // Scrolls background2 down by 2 px plus delta per frame, so its speed depends mostly
            // on frame rate: at 60 fps (delta ≈ 0.0167) it moves about 2.017 px per frame and
            // passes -1000 after about 496 frames, roughly 8.3 s, then jumps back to 0.
            time -= (delta + 2);
            if (time < -1000) time = 0;
            background2.setPosition(0, time);

        }









    }


    /**
     * Returning false leaves scroll events unhandled by this screen.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }




    /**
     * Destroys the actors this screen created, clears its lists, unloads the atlas loaded in show
     * and disposes the stage; the sounds and menu textures fetched with get are left in the asset
     * manager.
     */
    @Override
    public void dispose() {
        background.destroy();
        back.remove();
        for (HeroCorrect part: carpartList) {part.destroy();}
        carpartList.clear();
        for (Siluette force: forceList) {force.destroy();}
        forceList.clear();
        for (HeroCorrect flag: flaglist) {flag.destroy();}
        flaglist.clear();
        // Pairs with the load call at the start of show.
        game.getAssetManager().unload("1slide/18atlas.atlas");
        if (carAtlas != null) carAtlas.dispose();
        mainStage.dispose();
        if (spareTexture != null) spareTexture.dispose();


    }
}
