/*
 * Runs one jigsaw level in which eight car-part pieces are dragged from fixed tray spots onto
 * invisible silhouette targets over a car picture. show() loads the level atlas and builds the
 * stage. For each part name it creates an invisible target, a draggable piece, and a demo copy
 * that slides from the target to the tray. The drag listeners share overForce, flaglist and the
 * star and sound assets. When flaglist holds all eight pieces, the puzzle art fades out, update()
 * scrolls a second background, and a hero car drives off and back, repeating on each tap. Back,
 * next and the system back key leave the screen, stopping the vehicle sound first.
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

/**
 * Screen state lives in fields because show() builds everything, and the anonymous listeners
 * created there read and change it later.
 */
public class Jigsaw36 extends BaseScreen {
    private final CarJigsaw game;

    private Color[] colors;
    private float spawnTimer;
    private Sound dropSound;
    private OrthographicCamera camera;
    private float time;
    private Texture backgroundTexture;
    private Texture star2Texture;
    private Texture star3Texture;
    private Texture carDustTexture;
    private Texture spareTexture;
    private Texture background2Texture;
    /**
     * Set in each piece's touchUp. It becomes true once the released piece overlaps any
     * silhouette, and it decides whether a wrong drop is sent back to where the drag began.
     */
    boolean overForce;
    private Siluette siluette;
    private TextureAtlas atlas, carAtlas;
    private TextureRegion siluetteRegion, animalRegion;
    private TextureRegion hero2Region;
    private String[] animalNameAll;
    private HeroActor background;
    private HeroActor background2;
    /**
     * The eight invisible drop targets, built in the same name order as the pieces; dispose()
     * destroys them.
     */
    private ArrayList<Siluette> forceList;
    /**
     * Pieces dropped on their own silhouette. A piece enters at most once, because placing it
     * clears dragable and its touchDown then refuses the gesture. Reaching eight entries marks the
     * puzzle done.
     */
    private ArrayList<HeroCorrect> flaglist;
    private Sound click;

    private AnimatedActor weel;
    private HeroActor hero;

    private StarActor starN,starV;
    private Sound vehicleSound;
    private ImageButton back,next;
    /**
     * Every draggable piece, kept so all of them can be faded out at completion and destroyed in
     * dispose().
     */
    private ArrayList<HeroCorrect> carpartList;
    private HeroActor carLoding;
    private TextureRegion carRegion;
    private TextureRegion[] frames2;
    private Animation animation2;
    private Array framesArray2;
    private TextureRegion heroRegion;
    private Texture nextTexture;
    private Texture backTexture;
    private HeroActor hero2;

    /**
     * Loop counter of the piece-building loop in show(). It ends at 8, and the listeners never
     * read it; each one uses its own captured toy.
     */
    int animalIndex;

    /**
     * Only stores the game and calls create(); the stage, sounds and actors are built in show().
     */
    public Jigsaw36(CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    @Override
    public void show() {
        // The level atlas is loaded synchronously here and unloaded in dispose(). The sounds,
        // backgrounds and menu textures below are only fetched, so they must already be loaded,
        // since AssetManager.get throws for an asset that is not loaded.
        game.getAssetManager().load("1slide/36atlas.atlas", TextureAtlas.class);
        game.getAssetManager().finishLoading();

        // Viewport height is h and width is h scaled by viewWidth/viewHeight, so the world keeps
        // the design aspect ratio; the camera at the end of show() uses the same size.
        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));

        Gdx.input.setInputProcessor(mainStage);

        // Catching BACK stops the system from handling it, so update() can return to MainMenu
        // instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // Sounds.
        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/menu36.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");

        dropSound.play(0);

        // Background.
        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr6.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(background2Texture);
        // background2 starts fully transparent and is only shown, and scrolled by update(), once
        // all pieces are placed.
        background2.addAction(alpha(0f));
        mainStage.addActor(background2);

        star2Texture = game.getAssetManager().get("menu/star2.png");
        star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        star3Texture = game.getAssetManager().get("menu/star3.png");
        star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
        carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Fifteen alternating tints, one for each pass of the star loop in touchUp, which runs i
        // from 0 to 14.
        colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE,
                Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE};

        atlas = game.getAssetManager().get("1slide/36atlas.atlas");

        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Centred horizontally with a 5-pixel shift left, at y 100. This is the picture the pieces
        // are assembled on, and it is faded out at completion.
        hero2.setPosition(w / 2f - hero2.getWidth() / 2 - 5, 100);
        mainStage.addActor(hero2);

        String[] siluetteNames = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        forceList = new ArrayList<>();
        // Each silhouette is invisible (alpha 0) but keeps its rectangle boundary, so it still
        // serves as an overlap target in touchUp. Its position must match the actorCorrect
        // position for the same index below, or the demo would point at a slot the drop test does
        // not use.
        for (int i = 0; i < 8; i++) {
            siluette = new Siluette(siluetteNames[i]);
            siluetteRegion = atlas.findRegion(siluetteNames[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            siluette.addAction(alpha(0f));
            if (i==0)siluette.setPosition(786,120);
            if (i==1)siluette.setPosition(721,270);
            if (i==2)siluette.setPosition(716,367);
            if (i==3)siluette.setPosition(624,132);
            if (i==4)siluette.setPosition(591,346);
            if (i==5)siluette.setPosition(431,192);
            if (i==6)siluette.setPosition(654,208);
            if (i==7)siluette.setPosition(886,182);
            forceList.add(siluette);
            mainStage.addActor(siluette);
        }
        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};
        flaglist = new ArrayList<>();
        carpartList = new ArrayList<>();
        // For each name, actor is the draggable piece and actorCorrect is a non-interactive copy
        // that shows where that piece belongs. Both use the same atlas region as the silhouette of
        // the same name.
        for (animalIndex = 0; animalIndex < animalNameAll.length; animalIndex++) {
            HeroCorrect actor = new HeroCorrect(animalNameAll[animalIndex]);
            HeroCorrect actorCorrect = new HeroCorrect(animalNameAll[animalIndex]);
            animalRegion = atlas.findRegion(animalNameAll[animalIndex]);
            animalRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            actorCorrect.setTexture(animalRegion);
            actorCorrect.setOriginCenter();
            actor.setTexture(animalRegion);
            actor.setSize(actor.getWidth(), actor.getHeight());

            actor.setOriginCenter();
            if (animalIndex == 0) actorCorrect.setPosition(786, 120);
            if (animalIndex == 1) actorCorrect.setPosition(721, 270);
            if (animalIndex == 2) actorCorrect.setPosition(716, 367);
            if (animalIndex == 3) actorCorrect.setPosition(624, 132);
            if (animalIndex == 4) actorCorrect.setPosition(591, 346);
            if (animalIndex == 5) actorCorrect.setPosition(431, 192);
            if (animalIndex == 6) actorCorrect.setPosition(654, 208);
            if (animalIndex == 7) actorCorrect.setPosition(886, 182);

            // Demo path, with index 0 as the example: the copy holds at its slot for 0.8 s (moving
            // to where it already is). It then slides for 0.8 s to the tray spot (0,523), reaching
            // it at 1.6 s. Next it jolts 20 pixels right and back over 0.3 s, then vanishes at 1.9
            // s. Each index ends at the same tray spot where its draggable piece appears.
            if (animalIndex == 0)
                actorCorrect.addAction(sequence(moveTo(786,120, 0.8f),
                        moveTo(0,523, 0.8f),moveTo(20,523, 0.1f),moveTo(0,523, 0.2f),alpha(0f)));

            if (animalIndex == 1)
                actorCorrect.addAction(sequence(moveTo(721,270, 0.8f),
                        moveTo(1025,529, 0.8f),moveTo(1005,529, 0.1f),moveTo(1025,529, 0.2f),alpha(0f)));
                    if (animalIndex == 2)
                        actorCorrect.addAction(sequence(moveTo(716,367, 0.8f),
                                moveTo(1300,326, 0.8f),moveTo(1280,326, 0.1f),moveTo(1300,326, 0.2f),alpha(0f)));

                        if (animalIndex == 3)
                            actorCorrect.addAction(sequence(moveTo(624,132, 0.8f),
                                    moveTo(118,298, 0.8f),moveTo(138,298, 0.1f),moveTo(118,298, 0.2f),alpha(0f)));

                            if (animalIndex == 4)
                                actorCorrect.addAction(sequence(moveTo(591,346, 0.8f),
                                        moveTo(0,131, 0.8f),moveTo(20,131, 0.1f),moveTo(0,131, 0.2f),alpha(0f)));

                                if (animalIndex == 5)
                                    actorCorrect.addAction(sequence(moveTo(431,192, 0.8f),
                                            moveTo(1388,110, 0.8f),moveTo(1368,110, 0.1f),moveTo(1388,110, 0.2f),alpha(0f)));

                                    // For index 6 the jolt is vertical, from (414,432) to
                                    // (414,412) and back, while every other index jolts sideways.
                                    if (animalIndex == 6)
                                        actorCorrect.addAction(sequence(moveTo(654,208, 0.8f),
                                                moveTo(414,432, 0.8f),moveTo(414,412, 0.1f),moveTo(414,432, 0.2f),alpha(0f)));

                                    if (animalIndex == 7)
                                        actorCorrect.addAction(sequence(moveTo(886,182, 0.8f),
                                                moveTo(1131,288, 0.8f),moveTo(1111,288, 0.1f),moveTo(1131,288, 0.2f),alpha(0f)));

            // The draggable piece stays hidden for 1.81 s while moving off-screen to (509,2591),
            // then jumps to its tray spot and shows. It appears shortly after update() plays the
            // drop sound at 1.71 s, and just before its demo copy vanishes at 1.9 s.
            if (animalIndex == 0)
                actor.addAction(sequence(alpha(0f), moveTo(509,2591,1.81f),
                        moveTo(0,523), alpha(1f)));

            if (animalIndex == 1)
                actor.addAction(sequence(alpha(0f), moveTo(509,2591,1.81f),
                        moveTo(1025,529), alpha(1f)));


                    if (animalIndex == 2)
                        actor.addAction(sequence(alpha(0f), moveTo(509,2591,1.81f),
                                moveTo(1300,326), alpha(1f)));

                        if (animalIndex == 3)
                            actor.addAction(sequence(alpha(0f), moveTo(509,2591,1.81f),
                                    moveTo(118,298), alpha(1f)));

                            if (animalIndex == 4)
                                actor.addAction(sequence(alpha(0f), moveTo(509,2591,1.81f),
                                        moveTo(0,131), alpha(1f)));

                                if (animalIndex == 5)
                                    actor.addAction(sequence(alpha(0f), moveTo(509,2591,1.81f),
                                            moveTo(1388,110), alpha(1f)));

                // This while runs at most once because of the break, so it behaves like the if
                // blocks around it.
                while (animalIndex==6)
                {
                    actor.addAction(sequence(alpha(0f), moveTo(509, 2591, 1.81f),
                                moveTo(414, 432), alpha(1f)));
                    break;
                }

                    if (animalIndex == 7)
                        actor.addAction(sequence(alpha(0f), moveTo(509,2591,1.81f),
                                moveTo(1131,288), alpha(1f)));

            actor.setRectangleBoundary();
            actorCorrect.setRectangleBoundary();
            // toy is the final reference the anonymous listener captures, so each listener acts
            // only on its own piece.
            final HeroCorrect toy = actor;
            carpartList.add(actor);

            toy.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false refuses the gesture, so libGDX sends no touchDragged or
                    // touchUp to this listener for a piece that is already placed.
                    if (toy.dragable == false) return false;

                    // offsetX/Y is the grab point inside the piece, and originalX/Y is the same
                    // point in stage coordinates. touchUp subtracts one from the other to recover
                    // the piece's position at grab time.
                    toy.offsetY = y;
                    toy.offsetX = x;
                    toy.originalX = event.getStageX();
                    toy.originalY = event.getStageY();

                    // Keeps the piece inside x from 0 to w minus its width and y from 120 to h
                    // minus its height; the same four checks repeat in touchDragged and touchUp.
                    if (toy.getX() < 0) toy.setX(0) ;
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120) ;
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());

                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (toy.dragable == false) return;

                    // x and y are local to the piece, so moving by their difference from the grab
                    // offset keeps the grabbed point under the finger. For example, if the piece
                    // was grabbed at local (30,20) and the finger is now at local (45,18), the
                    // piece moves by (15,-2).
                    toy.moveBy(x - toy.offsetX, y - toy.offsetY);

                    // Enlarges the piece while it is dragged and brings it to the front so it
                    // draws over the others; the size is reset when it is dropped.
                    toy.addAction(scaleTo(1.1f, 1.1f));
                    toy.toFront();

                    if (toy.getX() < 0) toy.setX(0) ;
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120) ;
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    overForce = false;

                    // The first overlapping silhouette whose index matches the piece places it and
                    // returns. If the piece overlaps only wrong silhouettes, overForce stays true
                    // and the piece is sent back below.
                    for (Siluette siluette : forceList) {
                        if (toy.overlaps(siluette, false)) {
                            overForce = true;
                            float dx, dy;
                            toy.toFront();
                            toy.addAction(scaleTo(1.1f, 1.1f));

                            if (toy.getAnimalIndex() == siluette.getForceIndex()) {
                                // The target position aligns the two origins. When both origins
                                // are centred on regions of equal size, this reduces to the
                                // silhouette's own x and y.
                                dx = siluette.getOriginX() - toy.getOriginX() + siluette.getX();
                                dy = siluette.getOriginY() - toy.getOriginY() + siluette.getY();
                                // Clearing dragable before flaglist.add makes the placement final,
                                // because the next touchDown on this piece returns false.
                                toy.dragable = false;
                                click.play();
                                toy.addAction(moveTo(dx, dy, 0.2f));
                                siluette.addAnimal(toy);
                                flaglist.add(toy);

                                // Stars burst only for pieces before the last, since adding the
                                // eighth piece makes the size check fail. The random offsets grow
                                // with i: i 0 gives 0, and i 14 gives up to ±980.
                                for (int i=0;i <15;i++) {
                                    if (flaglist.size() < animalNameAll.length) {
                                        starV = new StarActor(star2Texture, toy.getX()+150, MathUtils.random(-70*i, 70*i),
                                                toy.getY()+50,MathUtils.random(-70*i, 70*i),colors[i]);
                                        mainStage.addActor(starV);

                                        starN = new StarActor(star3Texture, toy.getX()+150, MathUtils.random(-70*i, 70*i),
                                                toy.getY()+50,MathUtils.random(-70*i, 70*i),colors[i]);
                                        mainStage.addActor(starN);
                                    }
                                }

                                toy.addAction(sequence(scaleTo(1.2f, 1.2f, 0.2f), scaleTo(1f, 1f, 0.2f)));

                                // Completion step: hides the picture, pieces and silhouettes,
                                // fades in background2 (which update() then scrolls) and adds the
                                // hero car.
                                if (flaglist.size() == animalNameAll.length) {
                                    hero2.addAction(alpha(0f));
                                    for (HeroActor car : carpartList) {
                                        car.addAction(alpha(0f));
                                    }
                                    for (Siluette sil : forceList) {
                                        sil.addAction(alpha(0f));
                                    }

                                    vehicleSound.play();
                                    background2.addAction(sequence(alpha(1f)));

                                    hero = new HeroActor();
                                    heroRegion = atlas.findRegion("hero");
                                    heroRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                    hero.setTexture(heroRegion);
                                    hero.setPosition(400, 115);

                                    // The car drives off to x 1800 in 2.9 s, hides, jumps to x
                                    // -800, reappears and drives back to 400 in 1.75 s. It then
                                    // overshoots 30 pixels left and settles; tapping it replays
                                    // the same drive with the sound.
                                    hero.addAction(sequence(moveTo(1800, 115, 2.9f), alpha(0f),
                                            moveTo(-800, 115), alpha(1f), moveTo(400, 115, 1.75f),
                                            moveTo(370, 115, 0.2f), moveTo(400, 115, 0.5f)));

                                    hero.addListener(new InputListener() {
                                        @Override
                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                            vehicleSound.play();
                                            hero.addAction(sequence(moveTo(1800, 115, 2.9f), alpha(0f),
                                                    moveTo(-800, 115), alpha(1f), moveTo(400, 115, 1.75f),
                                                    moveTo(370, 115, 0.2f), moveTo(400, 115, 0.5f)));
                                        }

                                        @Override
                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            // touchDown must return true, or the touchUp that
                                            // replays the drive is never delivered.
                                            return true;
                                        }
                                    });
                                    mainStage.addActor(hero);
                                }
                                return;
                            }
                        }
                    }
                    // A drop on a wrong silhouette slides the piece back to where it was at
                    // touch-down. For example, a grab at stage (600,400) with local offset (30,20)
                    // returns the piece to (570,380).
                    if (overForce) {
                        toy.addAction(moveTo(toy.originalX - toy.offsetX,
                                toy.originalY - toy.offsetY, 0.2f));

                        toy.addAction(scaleTo(1f, 1f));
                    }
                    // A drop on empty space leaves the piece where it was released, only pulled
                    // into the allowed area.
                    if (toy.getX() < 0) toy.setX(0) ;
                    if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                    if (toy.getY() < 120) toy.setY(120) ;
                    if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
                }
            });

            mainStage.addActor(actorCorrect);
            mainStage.addActor(actor);
        }
        backTexture = game.getAssetManager().get("menu/back1.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Back plays a click on press and goes to MainMenu on release, stopping the vehicle sound
        // so it does not carry into the menu.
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
                // The switch to Jigsaw37 happens only while the button reports checked, and the
                // vehicle sound is stopped first.
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw37(game));
                }
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }
        });

        mainStage.addActor(next);

        // Asks the game's ads controller to show ads while this screen is up.
        game.adsController.showAds(true);

        camera = new OrthographicCamera();
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);

        // Both counters restart on each show(); update() measures the drop-sound moment and the
        // scroll offset from here.
        spawnTimer = 0;
        time = 0;
    }

    @Override
    public void update(float delta) {

        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));
        }
        spawnTimer += delta;
        // The drop sound fires once, on the frame whose running total passes 1.71 s after the
        // screen opens.
        if (spawnTimer > 1.71f && spawnTimer - delta <= 1.71f) {
            dropSound.play(1);
        }
        if (flaglist.size() == animalNameAll.length) {
            // Each frame moves background2 down by delta plus 2. At 60 fps that is about 2.017 per
            // frame, so it passes -1000 after about 496 frames and jumps back to 0, restarting the
            // loop.
            time -= (delta+2f);
            if (time<-1000)time=0;
            background2.setPosition(0, time);
        }
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void dispose() {
        // Destroys the actors built in show() and unloads the atlas that show() loaded. Sounds and
        // menu textures that were only fetched are left in the asset manager.
        background.destroy();
        back.remove();
        for (HeroCorrect actor:carpartList){
            actor.destroy();
        }
        carpartList.clear();
        for (Siluette actor:forceList){
            actor.destroy();
        }
        forceList.clear();

        for (HeroCorrect actor:flaglist){
            actor.destroy();
        }
        flaglist.clear();

        game.getAssetManager().unload("1slide/36atlas.atlas");
        if (carAtlas != null) carAtlas.dispose();
        mainStage.dispose();
        if (spareTexture != null) spareTexture.dispose();
    }
}
