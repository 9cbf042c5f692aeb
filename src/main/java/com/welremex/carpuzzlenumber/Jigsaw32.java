/*
 * Runs a drag-and-drop car puzzle screen with seven parts. Each part first flies from its place on
 * the car out to an edge of the screen, and the player then drags it back onto its invisible
 * silhouette. show() builds the whole stage: two backgrounds, the hero2 image, the silhouettes, a
 * pair of actors per part, and the back and next buttons. The touchUp listener on each part snaps
 * a matching drop into place and records it in flaglist. Once flaglist holds every part, the
 * puzzle fades out, a hero vehicle drives across the screen, and update() scrolls the second
 * background. dispose() releases actors and unloads the atlas that show() loaded.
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

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Fields are shared between show(), the anonymous listeners it creates, update() and dispose(), so
 * listeners read and write them long after show() returns.
 */
public class Jigsaw32 extends BaseScreen  {
    private final CarJigsaw game;
    private TextureAtlas atlas;
    private TextureAtlas secondAtlas;
    private Texture backgroundTexture;
    private Texture star2Texture;
    private Texture star3Texture;
    private Texture carDustTexture;
    private Texture spareTexture;
    private Texture background2Texture;
    private ImageButton back;
    private Texture backTexture;
    private Texture nextTexture;
    private HeroActor background;
    private HeroActor background2;
    private TextureRegion heroRegion;
    private TextureRegion heroRegion2;
    private OrthographicCamera camera;
    private HeroActor carLoadingActor;
    private TextureRegion carRegion;
    private Animation secondAnimation;
    /**
     * Holds the draggable pieces, one per entry of animalNameAll; the completion step fades every
     * piece in this list.
     */
    private ArrayList<HeroCorrect> carpartList;
    private Sound click;
    private Color[] colors;
    private String[] animalNameAll;

    private HeroActor commActor;
    private Sound dropSound;
    /**
     * Holds pieces dropped on their matching silhouette; when its size equals animalNameAll.length
     * the puzzle counts as finished, both in touchUp and in update().
     */
    private ArrayList<HeroCorrect> flaglist;
    /**
     * Drop targets; every drop is tested against each silhouette in this list.
     */
    private ArrayList <Siluette> forceList;
    private TextureRegion[] frameRegions;
    private Array frameArray;
    /**
     * Loop counter for building the pieces in show(); it is a field rather than a local.
     */
    int index;
    private HeroActor hero2;
    private TextureRegion siluetteRegion;
    private TextureRegion carpartRegion;
    private ImageButton next;
    private Sound vehicleSound;
    /**
     * Written by each touchUp: true when the released piece overlaps at least one silhouette.
     */
    boolean overForce;

    private Siluette siluette;
    /**
     * Seconds accumulated since show(); update() uses it to time a single drop sound.
     */
    private float spawnTimer;
    private StarActor starN;
    private StarActor starV;
    /**
     * Horizontal offset of background2 during the completion scroll; it only ever decreases or
     * resets to zero.
     */
    private float time;
    private AnimatedActor wheelActor;
    private HeroActor hero;

    public Jigsaw32(CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void show() {
        game.getAssetManager().load("1slide/32atlas.atlas", TextureAtlas.class);
        // finishLoading blocks until the atlas is ready, so the get() calls below succeed. The
        // sounds and textures fetched without a load call must already be in the asset manager, or
        // get() throws.
        game.getAssetManager().finishLoading();

        // The world height is h and the width is h scaled by viewWidth/viewHeight, so the viewport
        // keeps that aspect ratio.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        // Catching BACK keeps the Android back key from closing the app; update() polls it and
        // returns to the menu instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/airplainvoice.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        dropSound.play(0);
// #- Background loading -#
        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get ("background/backgr14.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture (background2Texture);
        // background2 starts fully transparent and is only revealed once the puzzle is complete.
        background2.addAction(Actions.alpha(0));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get ("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        star3Texture = game.getAssetManager().get ("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        carDustTexture = game.getAssetManager().get ("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // One colour per star pair; the star loop in touchUp reads indexes 0 to 14, so this array
        // needs at least 15 entries.
        colors = new Color[] {Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};
        atlas = game.getAssetManager().get("1slide/32atlas.atlas");

        hero2 = new HeroActor();
        heroRegion2 = atlas.findRegion("hero2");
        heroRegion2.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(heroRegion2);
        hero2.setPosition(w/2f - hero2.getWidth()/2 - 5 , 140);
        mainStage.addActor(hero2);
        // The index order sets each silhouette's position. It must stay aligned with
        // animalNameAll, because the part loop places the part with the same index at the same
        // coordinates.
        String[] siluetteNames = { "a11", "a12", "a13", "a14", "a15", "a16", "a17"};
//        siluetes
        forceList = new ArrayList<Siluette>();
        for (int i = 0; i < siluetteNames.length; i++) {

            siluette = new Siluette(siluetteNames[i]);
            siluetteRegion = atlas.findRegion(siluetteNames[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            // Silhouettes are transparent but stay on the stage, so overlap tests against them
            // still work.
            siluette.addAction(Actions.alpha(0));
            // These seven positions repeat, index for index, the start positions of the part
            // copies below.
            if (i == 0) {
                siluette.setPosition( 957,   227);
            }

            if (i == 1) {
                siluette.setPosition( 675,   237);
            }

            if (i == 2) {
                siluette.setPosition( 661,   161);
            }
            if (i == 3) {
                siluette.setPosition( 519,   250);
            }
            if (i == 4) {
                siluette.setPosition( 393,   265);
            }
            if (i == 5) {
                siluette.setPosition( 642,   265);
            }
            if (i == 6) {
                siluette.setPosition( 993,   238);}

            forceList.add(siluette);
            mainStage.addActor(siluette);
            }
            // carparts
            animalNameAll = new String[]{ "a11", "a12", "a13", "a14", "a15", "a16", "a17"};
            flaglist = new ArrayList<>();
            carpartList = new ArrayList<>();
            index = 0;
            while (index < animalNameAll.length) {
                // Each part gets two actors: toy is the draggable piece, and carpartImage is a
                // copy with no listener that only plays the fly-out animation.
                final HeroCorrect toy;
                toy = new HeroCorrect(animalNameAll[index]);
                HeroCorrect carpartImage = new HeroCorrect(animalNameAll[index]);
                carpartRegion = atlas.findRegion(animalNameAll[index]);
                carpartRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                carpartImage.setTexture(carpartRegion);
                carpartImage.setOriginCenter();
                toy.setTexture(carpartRegion);
                toy.setSize(toy.getWidth(), toy.getHeight());
                toy.setOriginCenter();
                if (index == 0) {
                    carpartImage.setPosition(957,   227);
                }
                if (index == 1) {
                    carpartImage.setPosition(675,   237);
                }
                if (index == 2) {
                    carpartImage.setPosition(661,   161);
                }
                if (index == 3) {
                    carpartImage.setPosition(519,   250);
                }
                if (index == 4) {
                    carpartImage.setPosition(393,   265);
                }
                if (index == 5) {
                    carpartImage.setPosition(642,   265);
                }
                if (index == 6) {
                    carpartImage.setPosition(993,   238);
                }

                // Fly-out example for index 0: the copy holds at (957,227) for 0.8 s, glides to
                // (44,326) in 0.8 s, nudges 20 px right and back in 0.3 s, then vanishes
                // instantly, 1.9 s in all.
                if (index == 0) {
                    carpartImage.addAction(sequence(moveTo( 957,   227,0.8f), moveTo( 44,   326,0.8f), moveTo( 64,   326,0.1f), moveTo( 44,   326,0.2f), Actions.alpha(0)));
                }
                if (index == 1) {
                    carpartImage.addAction(sequence(moveTo( 675,   237,0.8f), moveTo( 5,   526,0.8f), moveTo( 25,   526,0.1f), moveTo( 5,   526,0.2f),  Actions.alpha(0)));
                }
                if (index == 2) {
                    carpartImage.addAction(sequence(moveTo( 661,   161,0.8f), moveTo( 0,   120,0.8f), moveTo( 20,   120,0.1f), moveTo( 0,   120,0.2f),  Actions.alpha(0)));
                }
                if (index == 3) {
                    carpartImage.addAction(sequence(moveTo( 519,   250,0.8f), moveTo( 1300,   400,0.8f), moveTo( 1280,   400,0.1f), moveTo( 1300,   400,0.2f),  Actions.alpha(0)));
                }
                if (index == 4) {
                    carpartImage.addAction(sequence(moveTo( 393,   265,0.8f), moveTo( 1309,   120,0.8f), moveTo( 1289,   120,0.1f), moveTo( 1309,   120,0.2f),  Actions.alpha(0)));
                }
                if (index == 5) {
                    carpartImage.addAction(sequence(moveTo( 642,   265,0.8f), moveTo( 753,   569,0.8f), moveTo( 753,   549,0.1f), moveTo( 753,   569,0.2f),  Actions.alpha(0)));
                }
                if (index == 6) {
                    carpartImage.addAction(sequence(moveTo( 993,   238,0.8f), moveTo( 489,   536,0.8f), moveTo( 489,   516,0.1f), moveTo( 489,   536,0.2f),  Actions.alpha(0)));}


                // While transparent, the toy spends 1.81 s moving off-screen as a delay. It then
                // jumps to the edge spot the copy flies to and becomes visible there, just before
                // the copy finishes its nudge and disappears.
                if (index == 0) {
                    toy.addAction(sequence(Actions.alpha(0), moveTo(509, 2591,1.81f), moveTo(44,326),Actions.alpha(1)));
                }
                if (index == 1) {
                    toy.addAction(sequence(Actions.alpha(0), moveTo(509, 2591, 1.81f), moveTo(5,526),Actions.alpha(1)));
                }
                if (index == 2) {
                    toy.addAction(sequence(Actions.alpha(0), moveTo(509, 2591, 1.81f), moveTo(0,120),Actions.alpha(1)));
                }
                if (index == 3) {
                    toy.addAction(sequence(Actions.alpha(0), moveTo(509, 2591, 1.81f), moveTo(1300,400),Actions.alpha(1)));
                }
                if (index == 4) {
                    toy.addAction(sequence(Actions.alpha(0), moveTo(509, 2591, 1.81f), moveTo(1309,120),Actions.alpha(1)));
                }
                if (index == 5) {
                    toy.addAction(sequence(Actions.alpha(0), moveTo(509, 2591, 1.81f), moveTo(753,569),Actions.alpha(1)));
                }
                if (index == 6) {
                    toy.addAction(sequence(Actions.alpha(0), moveTo(509, 2591, 1.81f), moveTo(489,536),Actions.alpha(1))); }

                toy.setRectangleBoundary();
                carpartImage.setRectangleBoundary();
                carpartList.add(toy);
                // touchDown refuses placed pieces (dragable false). It stores the local grab
                // offset and the stage grab point, which touchUp uses to send the piece back.
                toy.addListener(new InputListener() { // drag
                    public boolean touchDown(InputEvent event, float offsetX, float offsetY, int pointer, int button) {
                        if (toy.dragable ==false){ return false;}
                        toy.offsetY = offsetY;
                        toy.offsetX = offsetX;
                        toy.originalX = event.getStageX();
                        toy.originalY = event.getStageY();
                        // Same clamp as in every handler: x stays within 0 to w minus width, and y
                        // within 120 to h minus height, so the bottom 120 units stay clear of
                        // pieces.
                        if (toy.getX() < 0) {toy.setX(0);}
                        if (toy.getX() + toy.getWidth() > w) {toy.setX(w - toy.getWidth());}
                        if (toy.getY() < 120) {toy.setY(120 );}
                        if (toy.getY() + toy.getHeight() > h) {toy.setY(h - toy.getHeight());}
                        return true;
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y,  int pointer) {
                        if (toy.dragable == false) {return;}
                        // x and y are local to the piece, so subtracting the grab offset keeps the
                        // grabbed point under the finger. For example, grabbed at local (30,40)
                        // and dragged to local (35,42), the piece moves by (5,2).
                        toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                        // A scaleTo with no duration applies at once; toFront draws the dragged
                        // piece above every other actor.
                        toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                        toy.toFront(); // to foreground stage
                        if (toy.getX() < 0) {toy.setX(0);}
                        if (toy.getX() + toy.getWidth() > w) {toy.setX(w - toy.getWidth());}
                        if (toy.getY() < 120) {toy.setY(120 );}
                        if (toy.getY() + toy.getHeight() > h) {toy.setY(h - toy.getHeight());}
                    }
                    @Override
                    public void touchUp(InputEvent event, float x, float y,  int pointer, int button) {
                        // Reset on every release so a previous drop does not leak into this one.
                        overForce = false;
                        for (Siluette siluette : forceList) {
                            // Every overlapped silhouette is checked in list order. A piece over
                            // the wrong silhouette can still match a later one in the list.
                            if (toy.overlaps(siluette, false)) {
                                overForce = true;
                                toy.toFront();
                                toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                                if (toy.getAnimalIndex() == siluette.getForceIndex())    { // select field correct animal
                                    // Both actors have centred origins, so the target centres the
                                    // piece on the silhouette. For example, a silhouette at x 957
                                    // with origin 50 and a piece with origin 60 give targetX = 50
                                    // - 60 + 957 = 947.
                                    float targetX = siluette.getOriginX() - toy.getOriginX() + siluette.getX();
                                    float targetY = siluette.getOriginY() - toy.getOriginY() + siluette.getY();
                                    // Locking the piece makes its touchDown return false from now
                                    // on, so it cannot be dragged off its silhouette.
                                    toy.dragable = false;
                                    click.play();
                                    toy.addAction(moveTo(targetX, targetY, 0.2f));
                                    siluette.addAnimal(toy);
                                    flaglist.add(toy);  // collect correct animal contain flaglist
                                    // Bursts 15 pairs of stars whose random spread grows with j: j
                                    // 0 gives 0, and j 14 gives a value between -980 and 980. The
                                    // burst is skipped for the last piece, which triggers the
                                    // finale instead. Positions use the piece's location at
                                    // release, before the 0.2 s snap moves it.
                                    for(int j = 0; j < 15; j++) {
// #- stars effects -#
                                        if (flaglist.size() < animalNameAll.length) {
                                            starV = new StarActor(star2Texture, (toy.getX()+ 150), MathUtils.random((-70)*j, 70*j), (toy.getY() + 50), MathUtils.random((-70)*j, 70*j), colors[j]);
                                            mainStage.addActor(starV);
                                            starN = new StarActor(star3Texture, (toy.getX()+ 150), MathUtils.random((-70)*j, 70*j), toy.getY() + 50, MathUtils.random((-70)*j, 70*j), colors[j]);
                                            mainStage.addActor(starN);
                                        }
                                    }
                                    // This pulse runs alongside the 0.2 s snap move, since actions
                                    // added to an actor run in parallel.
                                    toy.addAction(sequence(scaleTo(1.2f,1.2f, 0.2f),scaleTo(1,1, 0.2f)));
// when final activity (flying hero)

                                    if (flaglist.size() == animalNameAll.length){
                                        hero2.addAction(Actions.alpha(0));

                                        for (HeroActor heroActor : carpartList){
                                            heroActor.addAction(Actions.alpha(0));
                                        }
                                        for (Siluette siluette1 : forceList){
                                            siluette1.addAction(Actions.alpha(0));
                                        }
                                        vehicleSound.play();
                                        background2.addAction(Actions.sequence(Actions.alpha(1)));
                                        hero = new HeroActor();
                                        heroRegion = atlas.findRegion("hero");
                                        heroRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                        hero.setTexture(heroRegion);
                                        hero.setPosition(400,255);
                                        // Drives right to x 1800 in 1.9 s, hides, jumps to x -800,
                                        // shows again, and returns to x 400 in 1.75 s, so it
                                        // leaves on the right and re-enters from the left, 3.65 s
                                        // in all.
                                        hero.addAction(Actions.sequence(Actions.moveTo(1800,255, 1.9f), Actions.alpha(0), Actions.moveTo(-800,255), Actions.alpha(1), Actions.moveTo(400,255, 1.75f)));
                                        for(int j = 0; j < 3; j++) {
                                            // Three dust actors start 310 units left of the hero,
                                            // which is at x 400 when this runs.
                                            starV = new StarActor(carDustTexture, hero.getX()-310, MathUtils.random(j * 100), 320, MathUtils.random(j * 100));
                                            mainStage.addActor(starV);}
                                        hero.addListener(new InputListener() {
                                            // Returning true from touchDown is what makes scene2d
                                            // deliver the later touchUp to this listener.
                                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                return true;
                                            }
                                            @Override
                                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                                // Each tap on the hero replays the same drive and
                                                // dust as the finale.
                                                vehicleSound.play();
                                                hero.addAction(Actions.sequence(Actions.moveTo(1800,255, 1.9f), Actions.alpha(0), Actions.moveTo(-800,255), Actions.alpha(1), Actions.moveTo(400,255, 1.75f)));
                                                for(int j = 0; j < 3; j++) {
                                                    starV = new StarActor(carDustTexture, hero.getX()-310, MathUtils.random(j * 100), 320, MathUtils.random(j * 100));
                                                    mainStage.addActor(starV);}
                                            }});
                                        mainStage.addActor(hero);}
                                    // Returning here skips the snap-back below, so only a correct
                                    // placement ends the handler early.
                                    return;}
                            }}

                        // A drop over a silhouette that did not match sends the piece back to
                        // where it sat when grabbed. For example, a grab at stage (500,300) with
                        // local offset (30,40) sends it to (470,260). A drop that touches no
                        // silhouette leaves the piece where it was released.
                        if (overForce) {
                            toy.addAction(Actions.moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                            toy.addAction(Actions.scaleTo(1,1));}
                        // The clamp runs again because releasing may leave the piece partly
                        // outside the allowed area.
                        if (toy.getX() < 0) {toy.setX(0);}
                        if (toy.getX() + toy.getWidth() > w) {toy.setX(w - toy.getWidth());}
                        if (toy.getY() < 120) {toy.setY(120 );}
                        if (toy.getY() + toy.getHeight() > h) {toy.setY(h - toy.getHeight());}
                    }
                });
                mainStage.addActor(carpartImage);
                mainStage.addActor(toy);
                index++;
            }
// # -Back button- #
            backTexture = game.getAssetManager().get("menu/back1.png");backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
            back.setSize(80, 80);back.setPosition(1420, 630);
            back.addListener(new InputListener() {
                // Sound plays on press; touchDown must return true for touchUp to fire.
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    click.play();
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Stopping the vehicle sound before switching screens stops it from playing
                    // over the menu.
                    vehicleSound.stop();
                    game.setScreen(new MainMenu(game));}
            });
            mainStage.addActor(back);
//  # -Next button- #
        nextTexture = game.getAssetManager().get("menu/nextround.png");nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
        next.setSize(80, 80);next.setPosition(1500, 630);
        next.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The click plays on every press, whatever the button's checked state.
                click.play();
                return true;}

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw33(game));
                }
            }});
        mainStage.addActor(next);
        game.adsController.showAds(true);
        camera = new OrthographicCamera();
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        spawnTimer = 0;
        time = 0;
    }

    @Override
    public void update(float deltaTime) {
        // The back key is polled every frame, because show() set it to be caught rather than
        // handled by the system.
        if(Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));}
        spawnTimer = spawnTimer + deltaTime;
        // The drop sound plays once, on the frame whose accumulated time passes 1.71 s after the
        // screen opens.
        if (spawnTimer - deltaTime <= 1.71f && spawnTimer > 1.71f) {dropSound.play(1);}
        // After completion, time drops by deltaTime + 2 each frame, about 2.017 per frame at 60
        // fps. Once it passes -1600 it wraps to 0, so background2 scrolls left and restarts, and
        // the speed depends on frame rate.
        if (flaglist.size() == animalNameAll.length) {
            time = time - (deltaTime + 2);
            if (time < -1600) {time = 0;}
            background2.setPosition(time,0);}
    }

    @Override
    public void dispose() {
        background.destroy();
        back.remove();
        for (HeroCorrect carpart : carpartList) {
            carpart.destroy();}
        carpartList.clear();
        for (Siluette siluette3: forceList) {
            siluette3.destroy();
        }
        forceList.clear();
        for (HeroCorrect flag : flaglist) {
            flag.destroy();}
        flaglist.clear();
        // Matches the load in show(); regions taken from this atlas must not be drawn after this.
        game.getAssetManager().unload("1slide/32atlas.atlas");
        if (secondAtlas != null) {secondAtlas.dispose();}
        // Disposing the stage releases its batch, so nothing may draw with mainStage afterwards.
        mainStage.dispose();
        if (spareTexture != null) {spareTexture.dispose();}
    }

}
