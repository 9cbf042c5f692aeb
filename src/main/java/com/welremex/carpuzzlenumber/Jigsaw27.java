/*
 * Runs one car jigsaw level. show builds a stage where eight part images first sit in their slots,
 * slide out to scattered spots and fade, while draggable copies appear at those same spots. The
 * player drags each copy onto one of eight invisible targets. On touchUp, a drop on the target
 * with the matching index snaps into place and is added to flaglist; once flaglist holds all eight
 * parts, the puzzle fades out and a car with a looping wheel animation drives off and back,
 * replaying when tapped. update(dt) plays the drop sound once, handles the back key and scrolls
 * the second background after completion.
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

public class Jigsaw27 extends BaseScreen {
    /**
     * Serves only as the loop counter in show; the listeners capture the final locals toy and comm
     * rather than this field, because they run after the loop has finished.
     */
    int currentIndex;
    private Sound dropSound;
    private ImageButton next, back;
    private Texture  backTexture, nextTexture, star2Texture, star3Texture, backgroundTexture, carDustTexture, spareTexture, background2Texture;
    private final CarJigsaw game;
    private OrthographicCamera camera;
    private Array framesArray2;
    private Animation animation2;
    /**
     * Shared by the touchUp handlers of all eight parts: it is reset at the start of each drop and
     * records whether that drop overlapped any silhouette, matching or not.
     */
    boolean overForce;
    private TextureRegion[] frames2;
    private HeroActor hero, hero2, background, comm, background2, carLoding;
    private StarActor starV, starN;
    private Sound click, vehicleSound;
    private Color[] colors;
    private TextureRegion carRegion, siluetteRegion, toyRegion;
    private Siluette siluette;
    private TextureRegion hero2Region;
    private TextureAtlas atlas, carAtlas;
    private AnimatedActor  weel;
    private String[] animalNameAll;
    /**
     * carpartList holds all eight draggable parts, and flaglist holds only those already snapped,
     * so flaglist.size() counts progress toward animalNameAll.length (8).
     */
    private ArrayList<HeroCorrect> carpartList;
    private ArrayList<Siluette> forceList;
    private ArrayList<HeroCorrect> flaglist;
    /**
     * spawnTimer adds up the seconds since show; time is the x position of background2, which
     * changes only after the puzzle is complete.
     */
    private float spawnTimer, time;

    public Jigsaw27(final CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    @Override
    public void show() {
        // Only these two atlases are queued and loaded synchronously here, so the sounds and
        // textures fetched with get below must already be in the asset manager when this screen
        // shows; AssetManager.get throws for an asset that is not loaded.
        game.getAssetManager().load("anim/27carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/27atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();
        // The FitViewport keeps the viewWidth:viewHeight aspect at height h, so the fixed
        // coordinates used throughout (e.g. buttons at x 1420 and 1500) stay in the same place
        // relative to the art.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/menu27.ogg");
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
        background2Texture = game.getAssetManager().get("background/backgr11.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // background2 starts invisible; the completion branch of touchUp sets its alpha to 1, and
        // update then scrolls it.
        background2.addAction(Actions.alpha(0f));
        mainStage.addActor(background2);
        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY,
                Color.WHITE, Color.SKY,Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};
        atlas = game.getAssetManager().get("1slide/27atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/27carAtlas.atlas");
        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Centres hero2 horizontally, shifted 5 units left, with its bottom at y 100.
        hero2.setPosition((w/2f) - hero2.getWidth()/2-5, 100);
        mainStage.addActor(hero2);
        // The names are the same as in animalNameAll and in the same order, so silhouette i and
        // part i come from the same atlas region.
        String[] siluetteNames1 = {"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        forceList = new ArrayList<Siluette>();
        for (int i = 0; i < 8; i++) {
            siluette = new Siluette(siluetteNames1[i]);
            siluetteRegion = atlas.findRegion(siluetteNames1[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            // Silhouettes are hidden at once but stay in forceList, and touchUp tests overlap
            // against them no matter what their alpha is.
            siluette.addAction(Actions.alpha(0f));
            // These coordinates are the same as the starting positions of comm for the same index,
            // so the demo copy marks exactly where each target lies.
            if(i==0)siluette.setPosition(698, 159);
            if(i==1)siluette.setPosition(912, 240);
            if(i==2)siluette.setPosition(941, 120);
            if(i==3)siluette.setPosition(629, 304);
            if(i==4)siluette.setPosition(395, 120);
            if(i==5)siluette.setPosition(396, 310);
            if(i==6)siluette.setPosition(593, 250);
            if(i==7)siluette.setPosition(930, 197);
            forceList.add(siluette);
            mainStage.addActor(siluette);
        }

        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();

        // Each pass makes two actors from one region: comm, a demo copy that moves away from the
        // slot and fades, and toy, the copy the player drags.
        for (currentIndex = 0; currentIndex < animalNameAll.length; currentIndex++) {
            final HeroCorrect toy = new HeroCorrect(animalNameAll[currentIndex]);
            final HeroCorrect comm = new HeroCorrect(animalNameAll[currentIndex]);
            toyRegion = atlas.findRegion(animalNameAll[currentIndex]);
            toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            comm.setTexture(toyRegion);
            comm.setOriginCenter();
            toy.setTexture(toyRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();
            if(currentIndex==0)comm.setPosition(698, 159);
            if(currentIndex==1)comm.setPosition(912, 240);
            if(currentIndex==2)comm.setPosition(941, 120);
            if(currentIndex==3)comm.setPosition(629, 304);
            if(currentIndex==4)comm.setPosition(395, 120);
            if(currentIndex==5)comm.setPosition(396, 310);
            if(currentIndex==6)comm.setPosition(593, 250);
            if(currentIndex==7)comm.setPosition(930, 197);
            // Timeline for comm: it holds at its slot for 0.8 s, slides to its scatter point in
            // 0.8 s, nudges 20 units in 0.1 s, returns in 0.2 s, then vanishes. That is 1.9 s in
            // total; for index 0 it runs from 698,159 to 1337,365.
            if(currentIndex==0)comm.addAction(sequence(moveTo(698,  159, 0.8f), moveTo(1337, 365, 0.8f),
            moveTo(1317, 365, 0.1f),moveTo(1337, 365, 0.2f), alpha(0f)));
            if(currentIndex==1)comm.addAction(sequence(moveTo(912, 240, 0.8f), moveTo(24, 363, 0.8f),
            moveTo(44, 363, 0.1f),moveTo(24, 363, 0.2f), alpha(0f)));
            if(currentIndex==2)comm.addAction(sequence(moveTo(941, 120, 0.8f),moveTo(0, 553, 0.8f),
            moveTo(20, 553, 0.1f),moveTo(0, 553, 0.2f), alpha(0f)));
            if(currentIndex==3)comm.addAction(sequence(moveTo(629, 304, 0.8f), moveTo(0, 100, 0.8f),
            moveTo(20, 100, 0.1f),moveTo(0, 100, 0.2f), alpha(0f)));
            if(currentIndex==4)comm.addAction(sequence(moveTo(395,  120, 0.8f),moveTo(1274,  100, 0.8f),
            moveTo(1254,  100, 0.1f),moveTo(1274,  100, 0.2f), alpha(0f)));
            if(currentIndex==5)comm.addAction(sequence(moveTo(396, 310, 0.8f), moveTo(1111, 490, 0.8f),
            moveTo(1091, 490, 0.1f),moveTo(1111, 490, 0.2f), alpha(0f)));
            if(currentIndex==6)comm.addAction(sequence(moveTo(593, 250, 0.8f),moveTo(799, 582, 0.8f),
            moveTo(799, 562, 0.1f),moveTo(799, 582, 0.2f), alpha(0f)));
            if(currentIndex==7)comm.addAction(sequence(moveTo(930, 197, 0.8f),moveTo(346, 557, 0.8f),
            moveTo(346, 537, 0.1f),moveTo(346, 557, 0.2f), alpha(0f)));

            // Timeline for toy: it is invisible while it moves toward 509,2591 for 1.81 s, then
            // jumps to the scatter point of its comm and appears. Between 1.81 s and 1.9 s it
            // overlaps the comm that is still nudging, and then it takes that comm's place.
            if(currentIndex==0)toy.addAction(sequence(alpha(0f),moveTo(509, 2591 ,1.81f),
                    moveTo(1337, 365),alpha(1f)));
            if(currentIndex==1)toy.addAction(sequence(alpha(0f),moveTo(509, 2591, 1.81f),
                    moveTo(24, 363),alpha(1f)));
            if(currentIndex==2)toy.addAction(sequence(alpha(0f),moveTo(509, 2591, 1.81f),
                    moveTo(0, 553),alpha(1f)));
            if(currentIndex==3)toy.addAction(sequence(alpha(0f),moveTo(509, 2591, 1.81f),
                    moveTo(0, 100),alpha(1f)));
            if(currentIndex==4)toy.addAction(sequence(alpha(0f),moveTo(509, 2591, 1.81f),
                    moveTo(1274, 100),alpha(1f)));
            if(currentIndex==5)toy.addAction(sequence(alpha(0f),moveTo(509,2591,1.81f),
                    moveTo(1111, 490),alpha(1f)));
            if(currentIndex==6)toy.addAction(sequence(alpha(0f),moveTo(509,2591,1.81f),
                    moveTo(799, 582),alpha(1f)));
            if(currentIndex==7)toy.addAction(sequence(alpha(0f),moveTo(509,2591,1.81f),
                    moveTo(346, 557),alpha(1f)));

            // Both actors get rectangle bounds, which the overlaps test in touchUp relies on.
            toy.setRectangleBoundary();
            comm.setRectangleBoundary();
            carpartList.add(toy);
            toy.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false for a snapped part means the stage sends it no touchDragged
                    // or touchUp events, so a placed part can't be moved or dropped again.
                    if (!toy.dragable) {
                        return false;
                    }
                    // offsetX/Y are the touch point in the part's local coordinates, and
                    // originalX/Y are the same point in stage coordinates; touchUp subtracts one
                    // from the other to get the start position.
                    toy.offsetY = y;
                    toy.offsetX = x;
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();
                    // Clamps the part inside the stage width and between y 120 and the top edge h,
                    // the same bounds that touchDragged and touchUp enforce.
                    if (toy.getX() < 0) toy.setX(0);
                    if (toy.getX() + toy.getWidth() > w)
                        toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120);
                    if (toy.getY() + toy.getHeight() > h)
                        toy.setY(h - toy.getHeight());
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!toy.dragable) {
                        return;
                    }
                    // Moving by the local touch point minus the grab offset keeps the grabbed spot
                    // under the finger: if the part was grabbed at local x 30 and the event
                    // reports x 45, it moves 15 right.
                    toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                    // This adds an instant scale-to-1.1 action on every drag event, so the part
                    // looks enlarged for the whole drag.
                    toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                    toy.toFront();
                    if (toy.getX() < 0) {
                        toy.setX(0);
                    }
                    if (toy.getX() + toy.getWidth() > w)
                        toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) {
                        toy.setY(120);
                    }
                    if (toy.getY() + toy.getHeight() > h)
                        toy.setY(h - toy.getHeight());
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Each silhouette is tested in turn. Overlapping a wrong one sets overForce
                    // but does not stop the loop, so a later matching silhouette that the part
                    // also overlaps still takes it.
                    overForce = false;
                    for (Siluette siluette : forceList) {
                        if (toy.overlaps(siluette, false)) {
                            overForce = true;
                            toy.toFront();

                            toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                            if (toy.getAnimalIndex() == siluette.getForceIndex()) {
                                // Snap the part onto its matching silhouette
                                float localX = siluette.getOriginX() - toy.getOriginX() + siluette.getX();
                                float localY = siluette.getOriginY() - toy.getOriginY() + siluette.getY();
                                // Turning off dragable before anything else ensures that the
                                // part's own touchDown rejects every later touch.
                                toy.dragable = false;
                                click.play();
                                toy.addAction(Actions.moveTo(localX, localY, 0.2f));
                                siluette.addAnimal(toy);
                                flaglist.add(toy);
                                // Bursts 15 pairs of stars around a point 150 right and 50 above
                                // the part, each with a random spread in ±70·i (no spread for i =
                                // 0) and the colour colors[i]. colors has 15 entries, so i reaches
                                // index 14 at most.
                                for (int i = 0; i < 15; i++) {
                                    // Stars appear only while fewer than eight parts are placed,
                                    // so the final snap shows no burst and goes to the car
                                    // sequence instead.
                                    if (flaglist.size() < animalNameAll.length) {
                                        starV = new StarActor(star2Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i),
                                                toy.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i),
                                                toy.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                        mainStage.addActor(starN);
                                    }

                                }
                                // A quick pop to 1.2 and back to 1.0, which also clears the 1.1
                                // scale set during the drag.
                                toy.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f),  (Actions.scaleTo(1f, 1f, 0.2f))));
                                // All parts placed: hide the puzzle and drive the finished car
                                if (flaglist.size() == animalNameAll.length) {
                                    hero2.addAction(Actions.alpha(0f));
                                    for (HeroActor actor : carpartList) {
                                        actor.addAction(Actions.alpha(0f));
                                    }
                                    for (Siluette actor : forceList) {
                                        actor.addAction(Actions.alpha(0f));
                                    }
                                    vehicleSound.play();
                                    // The alpha action has no duration, so background2 appears at
                                    // once; update starts scrolling it on the same condition,
                                    // flaglist.size() equal to 8.
                                    background2.addAction(sequence((Actions.alpha(1f))));
                                    // Two atlas frames at 0.15 s each, looping, give the wheel a
                                    // 0.3 s cycle.
                                    String[] wheelFrameNames = {"carweel1", "carweel2"};
                                    weel = new AnimatedActor();
                                    frames2 = new TextureRegion[2];
                                    for (int i = 0; i < 2; i++) {
                                        frames2[i] = carAtlas.findRegion(wheelFrameNames[i]);
                                        frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }
                                    framesArray2 = new Array<TextureRegion>(frames2);
                                    animation2 = new Animation<TextureRegion>(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    // The wheel sits 77 right and 14 above the car at 400,110.
                                    // Every moveTo below keeps that offset (1800/1877, -800/-723,
                                    // 400/477), so the two move as one.
                                    weel.setPosition(477, 124);
                                    // carLoding is assigned a few lines below; this listener reads
                                    // it only when the wheel is tapped, which is after that
                                    // assignment.
                                    weel.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // Replay: the car drives right to x 1800 in 1.9 s,
                                            // turns invisible, jumps to x -800, turns visible and
                                            // drives back to its start in 1.75 s.
                                            carLoding.addAction(sequence(moveTo(1800, 110, 1.9f),alpha(0f),
                                                    moveTo(-800, 110),alpha(1f),
                                                    moveTo(400, 110, 1.75f)));
                                            weel.addAction(sequence(moveTo(1877, 124, 1.9f),alpha(0f),
                                                    moveTo(-723, 124),alpha(1f),
                                                    moveTo(477, 124, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                // The dust x comes from the car's x at the moment of
                                                // the tap, because the new move action has not yet
                                                // advanced; the three puffs get random values from 0
                                                // up to 0, 100 and 200.
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(100 * i),
                                                        180, MathUtils.random(100 * i));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });
                                    carLoding = new HeroActor();
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400, 110);
                                    // Tapping the car body runs the same replay as tapping the
                                    // wheel, so a tap on either one restarts both in step.
                                    carLoding.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }

                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(sequence(moveTo(1800, 110, 1.9f),alpha(0f),
                                                    moveTo(-800, 110),alpha(1f),
                                                    moveTo(400, 110, 1.75f)));
                                            weel.addAction(sequence(moveTo(1877, 124, 1.9f),alpha(0f),
                                                    moveTo(-723, 124),alpha(1f),
                                                    moveTo(477, 124, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(100 * i),
                                                        180, MathUtils.random(100 * i));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });
                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);
                                    // The first drive out takes 2.9 s rather than the 1.9 s of
                                    // later taps; the return trip takes 1.75 s in both cases.
                                    carLoding.addAction(sequence(moveTo(1800, 110, 2.9f),alpha(0f),
                                            moveTo(-800, 110),alpha(1f),
                                            moveTo(400, 110, 1.75f)));
                                    weel.addAction(sequence(moveTo(1877, 124, 2.9f),alpha(0f),
                                            moveTo(-723, 124),alpha(1f),
                                            moveTo(477, 124, 1.75f)));
                                    // These dust puffs start 370 left of the car's position at
                                    // 400, which is farther back than the 310 used on tap.
                                    for (int i = 0; i < 3; i++) {
                                        starV = new StarActor(carDustTexture, carLoding.getX() - 370, MathUtils.random(100 * i),
                                                180, MathUtils.random(100 * i));
                                        mainStage.addActor(starV);
                                    }
                                }
                                // Returning here skips the clamping below, so a snapped part keeps
                                // the position of its snap target.
                                return;
                            }
                        }
                    }
                    // Dropped on a wrong silhouette: send the part back
                    if (overForce) {
                        // Stage touch point minus local grab offset gives the part's x,y when the
                        // drag began. Grabbed at local 30,20 at stage 530,320, it slides back to
                        // 500,300 in 0.2 s.
                        toy.addAction(Actions.moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
                        toy.addAction(Actions.scaleTo(1.0f, 1.0f));
                    }
                    // A drop that overlaps no silhouette leaves the part where it fell, clamped
                    // into the playable area above y 120.
                    if (toy.getX() < 0) {
                        toy.setX(0);
                    }
                    if (toy.getX() + toy.getWidth() > w)
                        toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) {
                        toy.setY(120);
                    }
                    if (toy.getY() + toy.getHeight() > h)
                        toy.setY(h - toy.getHeight());
                }

            });
            // The part is added after its comm, so it is drawn above the demo copy where the two
            // overlap.
            mainStage.addActor(comm);
            mainStage.addActor(toy);
        }
        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Back plays the click sound on press and leaves for the main menu on release. It stops
        // vehicleSound first, since that sound may still be playing from the car sequence.
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80, 80);
        back.setPosition(1420, 630);
        back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    click.play();
                    return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    vehicleSound.stop();
                    game.setScreen(new com.welremex.carpuzzlenumber.MainMenu(game));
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
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    click.play();
                    return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The screen changes only while the button reports checked; Button toggles that
                // state on each click.
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw28(game));
                }
            }
        });
        mainStage.addActor(next);
        game.adsController.showAds(true);
        camera = new OrthographicCamera();
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        // show resets both timers, so the single drop sound at 1.71 s and the background scroll
        // start over each time this screen is shown.
        spawnTimer  = 0f;
        time=0f;
    }
    @Override
    public void update(float dt) {
        // The BACK key was set as caught in show, so this check handles it here and, like the back
        // button, stops vehicleSound before leaving.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }
        // spawnTimer is never reset, so the drop sound plays once, on the frame where the running
        // total passes 1.71 s.
        spawnTimer += dt ;
        if (spawnTimer - dt <= 1.71f && spawnTimer > 1.71f) {dropSound.play(1);}
        if (flaglist.size() == animalNameAll.length) {
            // Each frame, time decreases by dt plus 2. At 60 fps that is about 2.017 per frame, so
            // background2 moves from 0 to below -1600 in about 794 frames (about 13 s) and then
            // snaps back to 0.
            time -= dt + 2f;
            if (time < -1600)time = 0;
            background2.setPosition(time, 0);
        }
    }
    @Override
    public void dispose() {
        // Destroys the actors this screen made and clears their lists, then disposes the stage.
        background.destroy();
        back.remove();
        for (HeroCorrect part : carpartList) {
            part.destroy();
        }
        carpartList.clear();
        for (Siluette siluette1 : forceList) {
            siluette1.destroy();
        }
        forceList.clear();
        for (HeroCorrect part : flaglist) {
            part.destroy();
        }
        flaglist.clear();
        // Only the two atlases queued in show are unloaded; the sounds and other textures are
        // fetched but never unloaded here, so they stay in the asset manager.
        game.getAssetManager().unload("1slide/27atlas.atlas");
        game.getAssetManager().unload("anim/27carAtlas.atlas");
        mainStage.dispose();
        if (spareTexture != null) spareTexture.dispose();
    }
    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Returning false marks scroll events as not handled.
        return false;
    }
}
