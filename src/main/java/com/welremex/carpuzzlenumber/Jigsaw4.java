/*
 * Runs one car jigsaw level on a scene2d stage: show() loads two atlases, lays out eight hidden
 * target outlines and, for each, a part and a "shadow" copy. Each shadow starts on its outline and
 * slides to a tray slot, where the draggable part appears after 1.81 s. Dropping a part on the
 * outline with the same index snaps it in and adds it to flaglist. Once flaglist holds all eight,
 * the pieces are hidden and an animated car drives across and back, while update() scrolls a
 * second background. The back and next buttons and the hardware back key leave the screen;
 * dispose() releases the actors and the two atlases.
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
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Screen for one car jigsaw level; every actor and listener is built in show().
 */
public class Jigsaw4 extends BaseScreen {

    /**
     * Loop counter for the part loop in show(); the listeners capture the final toy, not this
     * field.
     */
    int index;
    private final CarJigsaw game;
    /**
     * Set during one touchUp when the dropped part overlaps any outline; it decides whether the
     * part snaps back to where the drag began.
     */
    boolean overForce;
    private Texture backTexture;
    private Texture nextTexture;
    private Texture backgroundTexture;

    /**
     * Seconds since show(), used by update() to time the single drop sound.
     */
    private float spawnTimer;

    private Texture star2Texture;
    private Texture carDustTexture;
    private Texture star3Texture;
    private Texture spareTexture;
    private Texture background2Texture;

    /**
     * Tint per star-burst step; touchUp reads colors[i] for i from 0 to 14, so it needs at least
     * 15 entries.
     */
    private Color[] colors;
    private HeroActor background, background2, carLoding,hero,hero2,comm;
    private ImageButton back, next;
    private StarActor starV, starN;
    private Siluette siluette;
    private OrthographicCamera camera;
    private TextureAtlas atlas, carAtlas;
    private Sound dropSound, click, vehicleSound;
    private Animation animation2;
    private AnimatedActor weel;
    private TextureRegion[] frames2;
    private TextureRegion hero2Region,siluetteRegion;
    private TextureRegion carRegion,partRegion;
    /**
     * The eight draggable parts, in animalNameAll order; hidden together on completion and
     * destroyed in dispose().
     */
    private ArrayList<HeroCorrect> carpartList;
    /**
     * Target outlines, searched in order by touchUp; their positions are the positions the parts
     * snap to.
     */
    private ArrayList<Siluette> forceList;
    /**
     * Parts already snapped in; its size reaching animalNameAll.length marks the level complete in
     * touchUp and update().
     */
    private ArrayList<HeroCorrect> flaglist;

    private Array framesArray2;
    /**
     * Horizontal offset of background2 once the level is complete; update() moves it from 0 down
     * toward -1600 and wraps it.
     */
    private float time;

    private String[] animalNameAll;

    public Jigsaw4(final CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    @Override
    public void show() {

        // finishLoading() blocks until both atlases are ready, so the get() calls below can fetch
        // them.
        game.getAssetManager().load("anim/4carAtlas.atlas",TextureAtlas.class);
        game.getAssetManager().load("1slide/4atlas.atlas",TextureAtlas.class);

        game.getAssetManager().finishLoading();

        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));

        Gdx.input.setInputProcessor(mainStage);
        // Catches the back key so the screen itself sees it; update() handles it by returning to
        // MainMenu.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/menu4.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Played at zero volume, so nothing is heard here; update() plays it audibly later.
        dropSound.play(0f);

        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0f, 0f);
        mainStage.addActor(background);

        background2= new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr9.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // Hidden at once; the completion branch in touchUp shows it by setting alpha to 1.
        background2.addAction(Actions.alpha(0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        star3Texture= game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        carDustTexture= game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        colors = new Color[]{
                Color.WHITE,
                Color.SKY,
                Color.WHITE,
                Color.SKY,
                Color.WHITE,
                Color.SKY,
                Color.WHITE,
                Color.SKY,
                Color.WHITE,
                Color.SKY,
                Color.WHITE,
                Color.SKY,
                Color.WHITE,
                Color.SKY,
                Color.WHITE};

        atlas = game.getAssetManager().get("1slide/4atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/4carAtlas.atlas");

        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Centred horizontally with a 5 px shift to the left, 100 units above the bottom.
        hero2.setPosition(w/2-hero2.getWidth()/2 -5, 100f);
        mainStage.addActor(hero2);

        String[] siluetteNames = new String[]{"a11","a12","a13","a14","a15","a16","a17","a18"};

        forceList = new ArrayList<Siluette>();
        for (int i = 0; i < 8; i++) {
            siluette = new Siluette(siluetteNames[i]);
            siluetteRegion = atlas.findRegion(siluetteNames[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            siluette.addAction(Actions.alpha(0,0f));

            // These eight positions are the snap targets and must match the shadow start points
            // and first moveTo steps in the part loop below.
            if (i==0) {siluette.setPosition(868f, 255f);}
            if (i==1) {siluette.setPosition(397f, 224f);}
            if (i==2) {siluette.setPosition(479f, 120f);}
            if (i==3) {siluette.setPosition(707f, 167f);}
            if (i==4) {siluette.setPosition(861f, 121f);}
            if (i==5) {siluette.setPosition(562f, 362f);}
            if (i==6) {siluette.setPosition(532f, 319f);}
            if (i==7) {siluette.setPosition(748f, 187f);}

            forceList.add(siluette);
            mainStage.addActor(siluette);
        }

        animalNameAll = new String[]{
                "a11","a12","a13","a14","a15","a16","a17","a18"
        };

        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();
        // Builds, for each name, a visible draggable part (toy) and a shadow, both using the same
        // atlas region.
        for(index=0;index<animalNameAll.length;index++) {
            final HeroCorrect toy = new HeroCorrect(animalNameAll[index]);
            final HeroCorrect shadow = new HeroCorrect(animalNameAll[index]);
            partRegion = atlas.findRegion(animalNameAll[index]);
            partRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            shadow.setTexture(partRegion);
            shadow.setOriginCenter();
            toy.setTexture(partRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();

            if(index==0) {
                shadow.setPosition(868f, 255f);
            }
            if(index==1) {
                shadow.setPosition(397f, 224f);
            }
            if(index==2) {
                shadow.setPosition(479f, 120f);
            }
            if(index==3) {
                shadow.setPosition(707f, 167f);
            }
            if(index==4) {
                shadow.setPosition(861f, 121f);
            }
            if(index==5) {
                shadow.setPosition(562f, 362f);
            }
            if(index==6) {
                shadow.setPosition(532f, 319f);
            }
            if(index==7) {
                shadow.setPosition(748f, 187f);
            }
            // Runs alongside the move sequence added below: the shadow eases to scale 1 over 0.8
            // s, then drops to 0.8 at once, the scale the toy already has.
            shadow.addAction(sequence(scaleTo(1f, 1f,0.8f),scaleTo(0.8f,0.8f)));
            toy.addAction(scaleTo( 0.8f,0.8f));

            if(index==0) {
                // Each shadow holds its outline position for 0.8 s, slides to a tray slot in 0.8
                // s, nudges 20 px and back in 0.3 s, then hides. For a11: it stays at (868,255)
                // until 0.8 s, reaches (0,120) at 1.6 s, is at (20,120) at 1.7 s and back at
                // (0,120) at 1.9 s.
                shadow.addAction(sequence(moveTo(868f, 255f,0.8f),moveTo(0f, 120f,0.8f),moveTo(20f, 120f,0.1f),moveTo(0f, 120f,0.2f),alpha(0)));
            }
            if(index==1) {
                shadow.addAction(sequence(moveTo(397f, 224f,0.8f),moveTo(1412f, 120f,0.8f),moveTo(1392f, 120f,0.1f),moveTo(1412f, 120f,0.2f),alpha(0)));
            }
            if(index==2) {
                shadow.addAction(sequence(moveTo(479f, 120f,0.8f),moveTo(1330f, 350f,0.8f),moveTo(1310f, 350f,0.1f),moveTo(1330f, 350f,0.2f),alpha(0)));
            }
            if(index==3) {
                shadow.addAction(sequence(moveTo(707f, 167f,0.8f),moveTo(1083f, 500f,0.8f),moveTo(1063f, 500f,0.1f),moveTo(1083f, 500f,0.2f),alpha(0)));
            }
            if(index==4) {
                shadow.addAction(sequence(moveTo(861f, 121f,0.8f),moveTo(0f, 544f,0.8f),moveTo(20f, 544f,0.1f),moveTo(0f, 544f,0.2f),alpha(0)));
            }
            if(index==5) {
                shadow.addAction(sequence(moveTo(562f, 362f,0.8f),moveTo(0f, 315f,0.8f),moveTo(20f, 315f,0.1f),moveTo(0f, 315f,0.2f),alpha(0)));
            }
            if(index==6) {
                shadow.addAction(sequence(moveTo(532f, 319f,0.8f),moveTo(360f, 510f,0.8f),moveTo(340f, 510f,0.1f),moveTo(360f, 510f,0.2f),alpha(0)));
            }
            if(index==7) {
                shadow.addAction(sequence(moveTo(748f, 187f,0.8f),moveTo(1216f, 120f,0.8f),moveTo(1196f, 120f,0.1f),moveTo(1216f, 120f,0.2f),alpha(0)));
            }

            if(index==0) {
                // The long move happens while the toy is invisible, so it only acts as a 1.81 s
                // delay. The toy then jumps to the same tray slot as its shadow and appears, just
                // before the shadow hides at 1.9 s. Tray coordinates must match between the two
                // blocks.
                toy.addAction(sequence(alpha(0),moveTo(509f, 2591f,1.81f),moveTo(0f, 120f),alpha(1f)));
            }
            if(index==1) {
                toy.addAction(sequence(alpha(0),moveTo(509f, 2591f,1.81f),moveTo(1412f, 120f),alpha(1f)));
            }
            if(index==2) {
                toy.addAction(sequence(alpha(0),moveTo(509f, 2591f,1.81f),moveTo(1330f, 350f),alpha(1f)));
            }
            if(index==3) {
                toy.addAction(sequence(alpha(0),moveTo(509f, 2591f,1.81f),moveTo(1083f, 500f),alpha(1f)));
            }
            if(index==4) {
                toy.addAction(sequence(alpha(0),moveTo(509f, 2591f,1.81f),moveTo(0f, 544f),alpha(1f)));
            }
            if(index==5) {
                toy.addAction(sequence(alpha(0),moveTo(509f, 2591f,1.81f),moveTo(0f, 315f),alpha(1f)));
            }
            if(index==6) {
                toy.addAction(sequence(alpha(0),moveTo(509f, 2591f,1.81f),moveTo(360f, 510f),alpha(1f)));
            }
            if(index==7) {
                toy.addAction(sequence(alpha(0),moveTo(509f, 2591f,1.81f),moveTo(1216f, 120f),alpha(1f)));
            }
            toy.setRectangleBoundary();
            shadow.setRectangleBoundary();
            carpartList.add(toy);

            toy.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false for a placed part means the stage sends it no drag or
                    // release events.
                    if (!toy.dragable) {
                        return false;
                    }
                    // Keeps the grab point inside the actor and the stage point of the touch;
                    // touchUp uses both to send a wrongly dropped part back.
                    toy.offsetY = y;
                    toy.offsetX = x;
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();

                    // Keeps x between 0 and w minus the width, and y between 120 and h minus the
                    // height. The same clamp is repeated after dragging and on release.
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());

                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!toy.dragable) {
                        return;
                    }
                    // Moves by the gap between the current local touch and the grab offset, so the
                    // same point of the part stays under the finger.
                    toy.moveBy(x - toy.offsetX, y - toy.offsetY);

                    // An instant scale, added again on every drag event, that enlarges the part
                    // while it is held.
                    toy.addAction(scaleTo( 1.1f,1.1f));

                    toy.toFront();

                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Reset for each release; it stays false when the part is dropped clear of
                    // every outline, so that part stays where it was dropped.
                    overForce = false;
                    for (Siluette siluette : forceList) {
                        if (toy.overlaps(siluette, false)) {
                            overForce = true;
                            toy.toFront();
                            toy.addAction(scaleTo(1.1f,1.1f));
                            // A wrong outline only sets overForce, and the loop goes on to the
                            // remaining outlines, so a part lying over several outlines can still
                            // find its own.
                            if (toy.getAnimalIndex() == siluette.getForceIndex()) {
                                // Lines up the two origins in stage space. With equal origins, as
                                // for parts cut from the same region, propX is simply the
                                // outline's x, e.g. 868 for a11.
                                final float propX = siluette.getOriginX() - toy.getOriginX() + siluette.getX();
                                final float propY = siluette.getOriginY() - toy.getOriginY() + siluette.getY();
                                // Locks the part, so touchDown refuses it from now on and it
                                // cannot be added to flaglist twice.
                                toy.dragable = false;
                                click.play();
                                toy.addAction(moveTo(propX,
                                        propY, 0.2f));
                                siluette.addAnimal(toy);

                                flaglist.add(toy);


                                // Bursts 30 stars (two textures, 15 steps) around the part. Step i
                                // draws random values in ±70*i, so step 0 gives 0 and step 14 up
                                // to ±980. Skipped for the final part, when flaglist is already
                                // full.
                                for (int i = 0; i < 15; i++) {
                                    if (flaglist.size() < animalNameAll.length) {
                                        starV = new StarActor(star2Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i), toy.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i), toy.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                        mainStage.addActor(starN);
                                    }
                                }

                                // Pop of 1.2 and back to 1 over 0.4 s, replacing the scale of 0.8
                                // the part had in the tray.
                                toy.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f),Actions.scaleTo(1f, 1f, 0.2f)));

                                // Completion runs once, on the release that adds the last part.
                                if (flaglist.size() == animalNameAll.length) {

                                    hero2.addAction(alpha(0));
                                    for (HeroActor actor:carpartList) {
                                        actor.addAction(alpha(0));
                                    }
                                    for (Siluette outline:forceList) {
                                        outline.addAction(alpha(0));
                                    }

                                    vehicleSound.play();
                                    // Shows the second background at once; from now on update()
                                    // scrolls it.
                                    background2.addAction(Actions.sequence(Actions.alpha(1)));


                                    String[] wheelFrameNames = new String[]{
                                            "carweel1","carweel2"
                                    };
                                    weel = new AnimatedActor();

                                    // Two wheel frames, each shown for 0.15 s and looped.
                                    frames2 = new TextureRegion[2];
                                    for(int i=0;i<2;i++) {
                                        frames2[i] = carAtlas.findRegion(wheelFrameNames[i]);
                                        frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }
                                    framesArray2 = new Array(frames2);
                                    animation2 = new Animation(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    // 215 units right of the car at 400. Each car/wheel move pair
                                    // keeps that gap (1800/2015, -800/-585, 400/615), so the
                                    // wheels ride with the body.
                                    weel.setPosition(615,115);

                                    // carLoding is assigned a few lines below; this listener only
                                    // reads the field when tapped, by which time it is set.
                                    weel.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }
                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // Drives off to the right in 1.9 s, hides, jumps far
                                            // left, reappears and drives back to 400 in 1.75 s.
                                            carLoding.addAction(sequence(moveTo(1800,115,1.9f),alpha(0),moveTo(-800,115f),alpha(1f),moveTo(400,115,1.75f)));
                                            weel.addAction(sequence(moveTo(2015,115,1.9f),alpha(0),moveTo(-585,115f),alpha(1f),moveTo(615,115,1.75f)));

                                            for (int i = 0; i < 3; i++) {
                                                // Three dust puffs placed from the car's x at the
                                                // moment of the tap, before the new move has
                                                // advanced it.
                                                starV = new StarActor(carDustTexture, carLoding.getX()-310, MathUtils.random(100
                                                        * i), 180, MathUtils.random(100 * i));
                                                mainStage.addActor(starV);
                                            }

                                        }

                                    });

                                    carLoding= new HeroActor();
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400,115);

                                    // Tapping the body replays the same drive as tapping the
                                    // wheels.
                                    carLoding.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }
                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(sequence(moveTo(1800,115,1.9f),alpha(0),moveTo(-800,115f),alpha(1f),moveTo(400,115,1.75f)));
                                            weel.addAction(sequence(moveTo(2015,115,1.9f),alpha(0),moveTo(-585,115f),alpha(1f),moveTo(615,115,1.75f)));

                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX()-310, MathUtils.random(100
                                                        * i), 180, MathUtils.random(100 * i));
                                                mainStage.addActor(starV);
                                            }

                                        }

                                    });

                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);
                                    // The first drive off takes 2.9 s instead of the 1.9 s used on
                                    // taps.
                                    carLoding.addAction(sequence(moveTo(1800,115,2.9f),alpha(0),moveTo(-800,115f),alpha(1f),moveTo(400,115,1.75f)));
                                    weel.addAction(sequence(moveTo(2015,115,2.9f),alpha(0),moveTo(-585,115f),alpha(1f),moveTo(615,115,1.75f)));
                                    for (int i = 0; i < 3; i++) {
                                        starV = new StarActor(carDustTexture, carLoding.getX()-370, MathUtils.random(100
                                                * i), 180, MathUtils.random(100 * i));
                                        mainStage.addActor(starV);
                                    }
                                }
                                // Leaving here skips the snap-back and clamp below, so the 0.2 s
                                // move onto the outline is not disturbed.
                                return;
                            }
                        }
                    }
                    if (overForce) {
                        // Dropped on a wrong outline: goes back to its x,y from the start of the
                        // drag. Example: a touch at stage x 100 with local offset 30 returns the
                        // part to x 70.
                        toy.addAction(moveTo(toy.originalX  -toy.offsetX, toy.originalY-toy.offsetY, 0.2f));
                        toy.addAction(scaleTo(0.8f,0.8f));
                    }

                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
                }
            });

            mainStage.addActor(shadow);

            mainStage.addActor(toy);
        }


        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80f, 80f);
        back.setPosition(1420f,630f);
        // A scene2d listener that accepted touchDown also gets touchUp, so releasing outside the
        // button still leaves for the menu.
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
        nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
        next.setSize(80f, 80f);
        next.setPosition(1500f,630f);
        next.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Navigation depends on the button's checked state, not on the release alone.
                if (next.isChecked()){
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw5(game));
                }
            }
        });
        mainStage.addActor(next);
        game.adsController.showAds(true);

        camera = new OrthographicCamera();
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        spawnTimer = 0;
        time = 0f;
    }
    @Override
    public void update(float delta) {
        // Reached because the back key was set to be caught in show().
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }
        spawnTimer+=delta;
        // One shot on the frame that passes 1.71 s, about when the parts land (1.81 s after start),
        // however long that frame is.
        if(spawnTimer - delta <= 1.71f && spawnTimer>1.71f) {
            dropSound.play(1f);
        }

        // Each frame after completion moves background2 left by delta plus 2. At 60 fps that is
        // about 2.017 per frame, so it reaches -1600 and wraps to 0 in roughly 790 frames, about
        // 13 s.
        if(flaglist.size()==animalNameAll.length) {
            time = time - (delta + 2);
            if (time < -1600f) {
                time = 0f;
            }
            background2.setPosition(time, 0);
        }
    }
    @Override
    public void dispose() {
        // Destroys the background, then each actor list, emptying each list after its loop.
        background.destroy();
        back.remove();
        for (HeroCorrect actor:carpartList) {
            actor.destroy();
        }
        carpartList.clear();
        for (Siluette siluette:forceList) {
            siluette.destroy();
        }
        forceList.clear();
        for (HeroCorrect toy:flaglist) {
            toy.destroy();
        }
        flaglist.clear();

        // These atlases were loaded through the shared asset manager, so they are released through
        // it; the textures and sounds that other screens also get from it stay loaded.
        game.getAssetManager().unload("1slide/4atlas.atlas");
        game.getAssetManager().unload("anim/4carAtlas.atlas");
        mainStage.dispose();
        // never loaded on this screen
        if (spareTexture != null) {
            spareTexture.dispose();
        }

    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Scrolling is not handled on this screen.
        return false;
    }
}
