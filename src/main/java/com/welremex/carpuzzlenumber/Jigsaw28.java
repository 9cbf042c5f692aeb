/*
 * Runs one car jigsaw round: show() loads two atlases, stacks two backgrounds, a hero picture,
 * eight invisible silhouette targets and eight draggable parts, each paired with a shadow copy
 * that glides from the assembled spot to the part's tray spot. Each part stays hidden for 1.81 s
 * and then appears at that tray spot; update() plays the drop sound at about that moment. Dropping
 * a part on the silhouette with the matching index snaps it in and adds it to flaglist. Once
 * flaglist holds all eight, the puzzle layer fades, update() scrolls background2 and a tappable
 * car with a spinning wheel drives off and back. Back and next buttons and the BACK key leave the
 * screen, and dispose() unloads the two atlases.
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

import static com.badlogic.gdx.graphics.Color.SKY;
import static com.badlogic.gdx.graphics.Color.WHITE;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Screen for round 28; next leads to Jigsaw29 and back or the BACK key leads to MainMenu.
 */
public class Jigsaw28 extends BaseScreen {
    private final CarJigsaw game;
    private OrthographicCamera camera;
    private HeroActor background,background2, hero, comm, carLoding;
    private HeroActor hero2;
    private Texture backgroundTexture,background2Texture,star2Texture,star3Texture,carDustTexture;
    private Texture backTexture;
    private Texture nextTexture;
    private ImageButton back;
    private TextureRegion hero2Region;
    private TextureRegion siluetteRegion,carRegion;
    private TextureRegion partRegion;
    private TextureAtlas atlas,carAtlas;
    private ArrayList<HeroCorrect> carpartList;
    private String[] animalNameAll;
    private ArrayList<Siluette> forceList;
    private Siluette siluette;
    /**
     * Loop counter shared by both setup loops in show(); each loop resets it to 0.
     */
    int index;
    private ImageButton next;
    /**
     * Parts snapped into their silhouettes, in drop order; its size reaching animalNameAll.length
     * (8) is the completion test used by touchUp and update().
     */
    private ArrayList<HeroCorrect>  flaglist;
    private Sound vehicleSound, dropSound, click;
    private float time, spawnTimer;
    private StarActor starN,starV;
    /**
     * Star tints indexed by the star loop counter 0..14, so it needs at least 15 entries.
     */
    private Color[] colors;
    private AnimatedActor weel;
    private Animation animation2;
    private Array framesArray2;
    private Texture spareTexture;
    private TextureRegion[]frames2;
    /**
     * Set during touchUp when the dropped part overlaps any silhouette, matching or not; it
     * chooses whether the part snaps back.
     */
    boolean overForce;
    /**
     * Keeps the game for asset access, screen switching and ads, then runs the create() inherited
     * from the superclass.
     */
    public Jigsaw28(CarJigsaw game) {
        super(game);
        this.game = game;
        this.create();
    }
    @Override
    public void show() {
        // finishLoading blocks until both atlases are ready, so the get calls for them below
        // succeed; the sounds and png files fetched with get must already be loaded, or get
        // throws.
        game.getAssetManager().load("anim/28carAtlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("1slide/28atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();
        //стадия
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        // Catching BACK stops the system from handling it; update() polls the key instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/menu28.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Volume 0 makes this call silent; the audible drop is played from update().
        dropSound.play(0);
        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0f, 0f);
        mainStage.addActor(background);
        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr8.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // Stays invisible until the last part is placed, when touchUp fades it in and update()
        // starts scrolling it.
        background2.addAction(alpha(0f));
        mainStage.addActor(background2);
        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        colors =new Color[]{WHITE,SKY,WHITE,SKY,WHITE,SKY,WHITE,SKY,WHITE,SKY,WHITE,SKY,WHITE,SKY,WHITE};
        atlas = game.getAssetManager().get("1slide/28atlas.atlas");
        carAtlas = game.getAssetManager().get("anim/28carAtlas.atlas");
        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Centres hero2 horizontally, 5 px left of centre, at y = 130.
        hero2.setPosition(w/2f-hero2.getWidth()/2-5,130);
        mainStage.addActor(hero2);
        // Same names and order as animalNameAll; parts and silhouettes are built from identical
        // strings, and touchUp compares their indices, so both lists must stay in step.
        String[] siluetteNames = {"a11", "a12", "a13", "a14","a15", "a16", "a17", "a18"};
        forceList = new ArrayList<Siluette>();
        for (index = 0; index < 8; index++) {//добавляем в массив id силуэтов
            siluette = new Siluette(siluetteNames[index]);
            siluetteRegion = atlas.findRegion(siluetteNames[index]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            // Silhouettes are never shown but keep rectangle boundaries, so they still act as drop
            // zones for overlaps().
            siluette.addAction(alpha(0));
            // Assembled spots; the shadows use the same coordinates below, so a change must be
            // made in both places.
            if (index==0)siluette.setPosition(838f,151f);
            if (index==1)siluette.setPosition(1029f,150f);
            if (index==2)siluette.setPosition(694f,270f);
            if (index==3)siluette.setPosition(522f,335f);
            if (index==4)siluette.setPosition(525f,150f);
            if (index==5)siluette.setPosition(395f,182f);
            if (index==6)siluette.setPosition(546f,251f);
            if (index==7)siluette.setPosition(839f,221f);
            forceList.add(siluette);
            mainStage.addActor(siluette);
        }
        animalNameAll = new String[]{"a11", "a12", "a13", "a14","a15", "a16", "a17", "a18"};
        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();
        for (index = 0; index < animalNameAll.length; index++) {
            final HeroCorrect part = new HeroCorrect(animalNameAll[index]);
            // The shadow has no listener and only plays the intro animation; it is added to the
            // stage before its part so the part draws on top.
            HeroCorrect shadow = new HeroCorrect(animalNameAll[index]);
            partRegion = atlas.findRegion(animalNameAll[index]);
            partRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            shadow.setTexture(partRegion);
            shadow.setOriginCenter();
            part.setTexture(partRegion);
            part.setSize(part.getWidth(),part.getHeight());
            part.setOriginCenter();
            if (index==0)shadow.setPosition(838f,151f);
            if (index==1)shadow.setPosition(1029f,150f);
            if (index==2)shadow.setPosition(694f,270f);
            if (index==3)shadow.setPosition(522f,335f);
            if (index==4)shadow.setPosition(525f,150f);
            if (index==5)shadow.setPosition(395f,182f);
            if (index==6)shadow.setPosition(546f,251f);
            if (index==7)shadow.setPosition(839f,221f);
            // A moveTo to the current spot acts as a 0.8 s pause, then the shadow glides 0.8 s to
            // the tray spot, nudges 20 px in 0.1 s, returns in 0.2 s and turns invisible; for
            // index 0 that is (838,151) → (0,421) → (20,421) → (0,421), ending at 1.9 s.
            if (index==0)shadow.addAction(sequence(moveTo(838f,151f,0.8f),moveTo(0f,421f,0.8f),moveTo(20f,421f,0.1f),moveTo(0f,421f,0.2f),alpha(0f)));
            if (index==1)shadow.addAction(sequence(moveTo(1029f,150f,0.8f),moveTo(0f,100f,0.8f),moveTo(20f,100f,0.1f),moveTo(0f,100f,0.2f),alpha(0f)));
            if (index==2)shadow.addAction(sequence(moveTo(694f,270f,0.8f),moveTo(1118f,491f,0.8f),moveTo(1098f,491f,0.1f),moveTo(1118f,491f,0.2f),alpha(0f)));
            if (index==3)shadow.addAction(sequence(moveTo(522f,335f,0.8f),moveTo(766f,556f,0.8f),moveTo(766f,536f,0.1f),moveTo(766f,556f,0.2f),alpha(0f)));
            if (index==4)shadow.addAction(sequence(moveTo(525f,150f,0.8f),moveTo(1269f,139f,0.8f),moveTo(1249f,139f,0.1f),moveTo(1269f,139f,0.2f),alpha(0f)));
            if (index==5)shadow.addAction(sequence(moveTo(395f,182f,0.8f),moveTo(1418f,350f,0.8f),moveTo(1398f,350f,0.1f),moveTo(1418f,350f,0.2f),alpha(0f)));
            if (index==6)shadow.addAction(sequence(moveTo(546f,251f,0.8f),moveTo(356f,497f,0.8f),moveTo(356f,477f,0.1f),moveTo(356f,497f,0.2f),alpha(0f)));
            if (index==7)shadow.addAction(sequence(moveTo(839f,221f,0.8f),moveTo(239f,198f,0.8f),moveTo(259f,198f,0.1f),moveTo(239f,198f,0.2f),alpha(0f)));
            //наезжающие
            if (index==0)part.addAction(sequence(alpha(0f),moveTo(509f,2591f,1.81f),moveTo(0f,421f),alpha(1f)));
            if (index==1)part.addAction(sequence(alpha(0f),moveTo(509f,2591f,1.81f),moveTo(0f,100f),alpha(1f)));
            if (index==2)part.addAction(sequence(alpha(0f),moveTo(509f,2591f,1.81f),moveTo(1118f,491f),alpha(1f)));
            if (index==3)part.addAction(sequence(alpha(0f),moveTo(509f,2591f,1.81f),moveTo(766f,556f),alpha(1f)));
            if (index==4)part.addAction(sequence(alpha(0f),moveTo(509f,2591f,1.81f),moveTo(1269f,139f),alpha(1f)));
            if (index==5)part.addAction(sequence(alpha(0f),moveTo(509f,2591f,1.81f),moveTo(1418f,350f),alpha(1f)));
            if (index==6)part.addAction(sequence(alpha(0f),moveTo(509f,2591f,1.81f),moveTo(356f,497f),alpha(1f)));
            if (index==7)part.addAction(sequence(alpha(0f),moveTo(509f,2591f,1.81f),moveTo(239f,198f),alpha(1f)));
           // Boundaries are set after the texture so overlaps() in touchUp sees the part's real
           // size.
           part.setRectangleBoundary();
            shadow.setRectangleBoundary();
            carpartList.add(part);
            part.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false for a placed part means this listener gets no drag or up
                    // events for that touch.
                    if (!part.dragable) return false;
                    // Local touch point is kept so dragging preserves the grab offset; the stage
                    // point is kept to compute the return spot.
                    part.offsetY = y;
                    part.offsetX = x;
                    part.originalX = event.getStageX();
                    part.originalY = event.getStageY();
                    // Keeps the part inside x 0..w−width and y 120..h−height; the same clamp runs
                    // on drag and on release.
                    if (part.getX()<0f)part.setX(0);
                    if (part.getX()+part.getWidth()>w)part.setX(w-part.getWidth());
                    if (part.getY()<120f)part.setY(120);
                    if (part.getY()+part.getHeight()>h)part.setY(h-part.getHeight());
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!part.dragable) return;
                    // Moving by the change in local coordinates keeps the grabbed point under the
                    // finger.
                    part.moveBy(x - part.offsetX, y - part.offsetY);
                    part.addAction(scaleTo(1.1f,1.1f));
                    part.toFront();
                    if (part.getX()<0f)part.setX(0);
                    if (part.getX()+part.getWidth()>w)part.setX(w-part.getWidth());
                    if (part.getY()<120f)part.setY(120);
                    if (part.getY()+part.getHeight()>h)part.setY(h-part.getHeight());
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    overForce = false;
                    // Only the first silhouette whose index matches snaps the part; overlapping a
                    // wrong one just marks overForce.
                    for (Siluette siluette : forceList) {
                        if (part.overlaps(siluette, false)) {
                            overForce = true;
                            part.toFront();
                            part.addAction(scaleTo(1.1f,1.1f));
                            if (part.getAnimalIndex() == siluette.getForceIndex()) {
                                // Aligns the part's origin with the silhouette's origin; with
                                // silhouette at (838,151) and both origins (50,40), the target is
                                // (838,151).
                                float targetX = siluette.getOriginX() - part.getOriginX() + siluette.getX();
                                float targetY = siluette.getOriginY() - part.getOriginY() + siluette.getY();
                                // A placed part can no longer be dragged, which also stops it
                                // being added to flaglist twice.
                                part.dragable = false;
                                click.play();
                                part.addAction(moveTo(targetX,targetY,0.2f));
                                siluette.addAnimal(part);
                                flaglist.add(part);
                                // Fifteen pairs of stars burst from the part, spreading up to
                                // ±70·i; for i = 0 the spread is 0; none appear on the final
                                // placement, since the size check fails then.
                                for (int i = 0; i < 15; i++) {
                                    if (flaglist.size()<animalNameAll.length){
                                        starV = new StarActor(star2Texture,part.getX()+150, MathUtils.random(-70*i,70*i),part.getY()+50,MathUtils.random(-70*i,70*i),colors[i]);
                                        mainStage.addActor(starV);
                                        starN = new StarActor(star3Texture,part.getX()+150, MathUtils.random(-70*i,70*i),part.getY()+50,MathUtils.random(-70*i,70*i),colors[i]);
                                        mainStage.addActor(starN);
                                    }
                                }
                                part.addAction(sequence(scaleTo(1.2f,1.2f,0.2f),scaleTo(1f,1f,0.2f)));
                                // Completion: hides hero2, all parts and silhouettes, reveals
                                // background2 and builds the car and wheel.
                                if (flaglist.size() == animalNameAll.length) {
                                    hero2.addAction(alpha(0f));
                                    for (HeroActor animalActor : carpartList) {
                                        animalActor.addAction(alpha(0f));
                                    }
                                    for (Siluette siluette1 : forceList) {
                                        siluette1.addAction(alpha(0f));
                                    }
                                    vehicleSound.play();
                                    background2.addAction(sequence(alpha(1f)));
                                    String[] frameNames2 = {"carweel1", "carweel2"};
                                    weel = new AnimatedActor();
                                    frames2 = new TextureRegion[2];
                                    for (int i = 0; i < 2; i++) {
                                        frames2[i] = carAtlas.findRegion(frameNames2[i]);
                                        frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    }
                                    framesArray2 = new Array<TextureRegion>(frames2);
                                    // Two frames at 0.15 s each, looping, give a 0.3 s wheel
                                    // cycle.
                                    animation2 = new Animation<TextureRegion>(0.15f, framesArray2, Animation.PlayMode.LOOP);
                                    weel.setAnimation(animation2);
                                    weel.setPosition(530,120);
                                    // Tapping the wheel replays the drive; touchDown must return
                                    // true or touchUp is never delivered. carLoding is assigned
                                    // below before any touch can arrive.
                                    weel.addListener(new InputListener() {
                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            // Car and wheel use x values 130 apart at every step
                                            // (400/530, 1800/1930, −800/−670), so the wheel stays
                                            // on the car: 1.9 s out right, hidden jump to the
                                            // left, shown, 1.75 s back.
                                            carLoding.addAction(sequence(moveTo(1800,120f, 1.9f),alpha(0f),moveTo(-800, 120f),alpha(1f),moveTo(400f, 120f, 1.75f)));
                                            weel.addAction(sequence(moveTo(1930,120f, 1.9f),alpha(0f),moveTo(-670, 120f),alpha(1f),moveTo(530, 120f, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                // Three dust puffs start 310 px left of the car's x
                                                // at the moment of the tap.
                                                starV = new StarActor(carDustTexture,carLoding.getX()-310, MathUtils.random(100*i),180,MathUtils.random(100*i));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }
                                    });
                                    carLoding = new HeroActor();
                                    carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                    carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    carLoding.setTexture(carRegion);
                                    carLoding.setPosition(400,120);
                                    // Same replay behaviour as the wheel, so tapping either one
                                    // restarts the drive.
                                    carLoding.addListener(new InputListener() {
                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            return true;
                                        }
                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            carLoding.addAction(sequence(moveTo(1800,120f, 1.9f),alpha(0f),moveTo(-800, 120f),alpha(1f),moveTo(400f, 120f, 1.75f)));
                                            weel.addAction(sequence(moveTo(1930,120f, 1.9f),alpha(0f),moveTo(-670, 120f),alpha(1f),moveTo(530, 120f, 1.75f)));
                                            for (int i = 0; i < 3; i++) {
                                                starV = new StarActor(carDustTexture,carLoding.getX()-310, MathUtils.random(100*i),180,MathUtils.random(100*i));
                                                mainStage.addActor(starV);
                                            }
                                        }
                                    });
                                    mainStage.addActor(carLoding);
                                    mainStage.addActor(weel);
                                    // Automatic first drive; its outbound leg takes 2.9 s rather
                                    // than the 1.9 s of a tap.
                                    carLoding.addAction(sequence(moveTo(1800,120f, 2.9f), alpha(0f),moveTo(-800, 120f), alpha(1f), moveTo(400f, 120f,1.75f)));
                                    weel.addAction(sequence(moveTo(1930,120f, 2.9f), alpha(0f),moveTo(-670, 120f), alpha(1f),moveTo(530, 120f,1.75f)));
                                    for (int i = 0; i < 3; i++) {
                                        starV = new StarActor(carDustTexture,carLoding.getX()-370, MathUtils.random(100*i),180,MathUtils.random(100*i));
                                        mainStage.addActor(starV);
                                    }
                                }
                                // Leaving here skips the snap-back and clamp below, so the 0.2 s
                                // move to the target is not cut short.
                                return;
                            }
                        }
                    }
                    if (overForce) {
                        // Stage point minus local offset is the part's position at touchDown;
                        // touched at (600,300) with offset (20,30), it returns to (580,270).
                        part.addAction(moveTo(part.originalX - part.offsetX, part.originalY- part.offsetY, 0.2f));
                        part.addAction(scaleTo(1,1));
                    }
                    // A part dropped away from every silhouette stays where released, only clamped
                    // to the play area.
                    if (part.getX()<0f)part.setX(0);
                    if (part.getX()+part.getWidth()>w)part.setX(w-part.getWidth());
                    if (part.getY()<120f)part.setY(120);
                    if (part.getY()+part.getHeight()>h)part.setY(h-part.getHeight());
                }
            });
            mainStage.addActor(shadow);
            mainStage.addActor(part);
        }
        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
        back.setSize(80f, 80f);
        back.setPosition(1420f, 630f);
        // The click sound plays on press; leaving happens on release, after vehicleSound is
        // stopped.
        back.addListener(new InputListener(){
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
        next.setPosition(1500f, 630f);
        next.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Switches to Jigsaw29 only while the button reports checked.
                if (next.isChecked()){
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw29(game));}
            }
        });
        mainStage.addActor(next);
        game.adsController.showAds(true);
        camera = new OrthographicCamera();
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);
        // spawnTimer drives the one-time drop sound and time drives the background scroll, so both
        // start at 0 on each show().
        spawnTimer = 0;
        time = 0;
    }

    @Override
    public void update(float dt) {
        // Polled here because BACK is caught in show().
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }
        spawnTimer += dt;
        // The drop sound fires once, on the frame whose timer passes 1.71 s, just before the
        // parts' 1.81 s off-screen wait ends and they appear in the tray.
        if (spawnTimer - dt <= 1.71f && spawnTimer > 1.71f){
            dropSound.play(1f);
        }
        if(flaglist.size()==animalNameAll.length){
            // scroll the finish background to the left, wrapping around
            time-= dt+2f;
            if(time<-1600f)time=0f;
            background2.setPosition(time,0f);
        }
    }
    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Returning false leaves scroll input unhandled.
        return false;
    }
    @Override
    public void dispose() {
        // Actors, the atlases loaded for this screen and its stage are released here.
        // spareTexture is disposed only when it was set.
        background.destroy();
        // The back button is only taken off the stage; the stage itself is disposed below.
        back.remove();
        for (HeroCorrect part : carpartList) {
            part.destroy();
        }
        carpartList.clear();
        for (Siluette siluette : forceList) {
            siluette.destroy();
        }
        forceList.clear();
        for (HeroCorrect part : flaglist) {
            part.destroy();
        }
        flaglist.clear();
        // Only the two atlases loaded in show() are unloaded; the sounds and png textures stay in
        // the asset manager.
        game.getAssetManager().unload("1slide/28atlas.atlas");
        game.getAssetManager().unload("anim/28carAtlas.atlas");
        mainStage.dispose();
        if (spareTexture != null) spareTexture.dispose();
    }
}
