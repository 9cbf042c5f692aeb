/*
 * Runs one car jigsaw round as a libGDX screen. show loads two atlases and builds the stage with
 * eight invisible silhouette targets and eight pieces that start assembled, fly apart and then
 * fade. It also adds eight matching draggable pieces, which appear at the scattered spots after
 * 1.81 s. Dropping a draggable piece on the silhouette with the matching index snaps it in, locks
 * it and records it in flaglist, while a drop on a wrong silhouette sends it back. Once flaglist
 * holds all eight, the pieces give way to a car with spinning wheels that drives off and returns,
 * and update scrolls a second background. Back and next buttons switch screens, and dispose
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

public class Jigsaw24 extends BaseScreen {
    private HeroActor background;
    private HeroActor background2;
    private Texture backgroundTexture;

    private Siluette siluette;
    /**
     * The eight drop targets, in name order a11 to a18; every drop on a piece is tested against
     * each of them in this order.
     */
    private ArrayList<Siluette> forceList;
    private HeroActor hero;
    private TextureAtlas atlas;
    private TextureAtlas carAtlas;
    private HeroActor hero2;
    private TextureRegion hero2Region;
    private TextureRegion[] frames2;
    private Array framesArray2;
        private TextureRegion siluetteRegion;
    private TextureRegion toyRegion;
    /**
     * Pieces already snapped into place. When its size reaches animalNameAll.length (8), the
     * finish sequence runs, star bursts stop and update starts scrolling background2.
     */
    private ArrayList<HeroCorrect> flaglist;

    private ImageButton back;
    private ImageButton next;
    /**
     * All eight draggable pieces, kept so the finish sequence can hide them together.
     */
    private ArrayList<HeroCorrect> carpartList;
    private Sound vehicleSound;
    private Sound dropSound;

    private String[] animalNameAll;
    /**
     * Loop counter kept as a field; after show it holds 8.
     */
    int partIndex;

    private Animation animation2;
    private TextureRegion carRegion;
    private HeroActor carLoding;
    private AnimatedActor weel;
    /**
     * Current x of background2 during the finish scroll; it only decreases and wraps back to 0.
     */
    private float time;
    private HeroActor comm;
    private Texture backTexture;
    private Texture nextTexture;

    private StarActor starV;
    private StarActor starN;
    private Texture star2Texture;
    private Texture star3Texture;
    /**
     * Recomputed on every drop: true when the dropped piece overlapped any silhouette, right or
     * wrong.
     */
    boolean overForce;

    private Sound click;

    /**
     * Seconds accumulated by update since show reset it to 0; used only to time the drop sound.
     */
    private float spawnTimer;
    /**
     * Fifteen entries, one per star-burst iteration, alternating white and sky.
     */
    private Color[] colors;

    private Texture carDustTexture;
    private Texture spareTexture;
    private Texture background2Texture;

    private OrthographicCamera camera;

    private final CarJigsaw game;
    public Jigsaw24(CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }
    @Override
    public void show() {


            // finishLoading blocks until both queued atlases are ready, so the get calls for them
            // below cannot fail for being unloaded.
            game.getAssetManager().load("anim/24carAtlas.atlas", TextureAtlas.class);
            game.getAssetManager().load("1slide/24atlas.atlas", TextureAtlas.class);
            game.getAssetManager().finishLoading();

        mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // AssetManager.get throws if the asset is not loaded, so these sounds and the textures
        // below must already be loaded before this screen shows.
        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound = game.getAssetManager().get("sounds/hosecartvoice.ogg");
        dropSound= game.getAssetManager().get("sounds/drop.ogg");
        // Played at volume 0, so nothing is heard here; the audible play happens in update.
        dropSound.play(0.0f);

        background = new HeroActor();
        backgroundTexture = game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture( backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background);

        background2 = new HeroActor();
        background2Texture = game.getAssetManager().get("background/backgr7.png");
        background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture( background2Texture);
        // Starts fully transparent and is only faded in by the finish sequence.
        background2.addAction(alpha(0.0f));
        mainStage.addActor(background2);

            star2Texture=  game.getAssetManager().get("menu/star2.png");
            star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            star3Texture=  game.getAssetManager().get("menu/star3.png");
            star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            carDustTexture= game.getAssetManager().get("menu/car_dust1.png");
            carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);



        colors = new Color[]{Color.WHITE,Color.SKY, Color.WHITE,Color.SKY,Color.WHITE,Color.SKY,Color.WHITE,Color.SKY,Color.WHITE,Color.SKY,Color.WHITE,Color.SKY,Color.WHITE,Color.SKY,Color.WHITE};
        atlas = game.getAssetManager().get("1slide/24atlas.atlas");
        carAtlas =  game.getAssetManager().get("anim/24carAtlas.atlas");

        hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
        hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hero2.setTexture(hero2Region);
        // Centres hero2 horizontally, 5 units left of centre, at y = 100.
        hero2.setPosition(w/2f-hero2.getWidth()/2 - 5f, 100);
        mainStage.addActor(hero2);


        String siluetteNames[] = {"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};

        forceList = new ArrayList<Siluette>();
        // Each silhouette gets a fixed position equal to the start position of the matching piece
        // below, so the assembled picture lies exactly over the targets.
        for (int i = 0; i < 8; i++) {

            siluette = new Siluette(siluetteNames[i]);

            siluetteRegion = atlas.findRegion(siluetteNames[i]);
            siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            siluette.setTexture(siluetteRegion);
            siluette.setOriginCenter();
            siluette.setRectangleBoundary();
            // Invisible, but still tested for overlap on every drop.
            siluette.addAction(alpha(0.0f));
            if (i == 0) {
                siluette.setPosition( 473, 243 );
            }
            if (i == 1) {
                siluette.setPosition( 660, 281 );
            }
            if (i == 2) {
                siluette.setPosition( 859,  119);
            }
            if (i == 3) {
                siluette.setPosition( 552,  387);
            }
            if (i == 4) {
                siluette.setPosition( 474,  118);
            }
            if (i == 5) {
                siluette.setPosition( 646, 126);
            }
            if (i == 6) {
                siluette.setPosition( 539, 302);
            }
            if (i == 7) {
                siluette.setPosition( 679, 457);
            }




            forceList.add(siluette);
            mainStage.addActor(siluette);

        }


        animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17", "a18"};

        flaglist = new ArrayList<HeroCorrect>();
        carpartList = new ArrayList<HeroCorrect>();

        for(partIndex=0; partIndex<animalNameAll.length;partIndex++) {

            // toy is the draggable piece and force the decorative one; both use the same region
            // and are final so the listener below can capture toy.
            final HeroCorrect toy = new HeroCorrect(animalNameAll[partIndex]);


            final HeroCorrect force = new HeroCorrect(animalNameAll[partIndex]);
            toyRegion = atlas.findRegion(animalNameAll[partIndex]);
            toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            force.setTexture(toyRegion);
            force.setOriginCenter();

            toy.setTexture(toyRegion);
            toy.setSize(toy.getWidth(), toy.getHeight());
            toy.setOriginCenter();
            // The decorative piece starts on its silhouette's position, for example (473, 243) for
            // a11.
            if (partIndex == 0) {
                force.setPosition( 473, 243 );
            }
            if (partIndex == 1) {
                force.setPosition( 660, 281 );
            }
            if (partIndex == 2) {
                force.setPosition( 859,  119);
            }
            if (partIndex == 3) {
                force.setPosition( 552,  387);
            }
            if (partIndex == 4) {
                force.setPosition( 474,  118);
            }
            if (partIndex == 5) {
                force.setPosition( 646, 126);
            }
            if (partIndex == 6) {
                force.setPosition( 539, 302);
            }
            if (partIndex == 7) {
                force.setPosition( 679, 457);
            }
            // Each sequence holds 0.8 s at the start spot, slides 0.8 s to the scatter spot,
            // shakes 20 units and back in 0.3 s, then turns invisible; for a11 that ends at (1177,
            // 120) after 1.9 s.
            if (partIndex == 0) {
                force.addAction(Actions.sequence(moveTo(473, 243, 0.8f),moveTo(1177, 120, 0.8f),moveTo(1157, 120, 0.1f),moveTo(1177, 120, 0.2f),alpha(0.0f)));
            }
            if (partIndex == 1) {
                force.addAction(Actions.sequence(moveTo(660, 281, 0.8f),moveTo(1435, 320, 0.8f),moveTo(1415, 320, 0.1f),moveTo(1435, 320, 0.2f),alpha(0.0f)));
            }
            if (partIndex == 2) {
                force.addAction(Actions.sequence(moveTo(859, 119, 0.8f),moveTo(35, 120, 0.8f),moveTo(55, 120, 0.1f),moveTo(35, 120, 0.2f),alpha(0.0f)));
            }
            if (partIndex == 3) {
                force.addAction(Actions.sequence(moveTo(552, 387, 0.8f),moveTo(1395, 120, 0.8f),moveTo(1375, 120, 0.1f),moveTo(1395, 120, 0.2f),alpha(0.0f)));
            }
            if (partIndex == 4) {
                force.addAction(Actions.sequence(moveTo(474, 118, 0.8f),moveTo(1127, 468, 0.8f),moveTo(1107, 468, 0.1f),moveTo(1127, 468, 0.2f),alpha(0.0f)));
            }
            if (partIndex == 5) {
                force.addAction(Actions.sequence(moveTo(646, 126, 0.8f),moveTo(0, 511, 0.8f),moveTo(20, 511, 0.1f),moveTo(0, 511, 0.2f),alpha(0.0f)));
            }
            if (partIndex == 6) {
                force.addAction(Actions.sequence(moveTo(539, 302, 0.8f),moveTo(882, 490, 0.8f),moveTo(862, 470, 0.1f),moveTo(882, 490, 0.2f),alpha(0.0f)));
            }
            if (partIndex == 7) {
                force.addAction(Actions.sequence(moveTo(679, 457, 0.8f),moveTo(355, 542, 0.8f),moveTo(335, 522, 0.1f),moveTo(355, 542, 0.2f),alpha(0.0f)));
            }
            // The draggable piece stays invisible while a 1.81 s move runs, then jumps to the same
            // scatter spot the decorative piece reached and becomes visible, just before the
            // decorative one fades at 1.9 s.
            if (partIndex == 0) {
                toy.addAction(sequence(alpha(0.0f),moveTo(509, 2591,1.81f),moveTo(1177, 120),alpha(1.0f)));
            }
            if (partIndex == 1) {
                toy.addAction(sequence(alpha(0.0f),moveTo(509, 2591,1.81f),moveTo(1435, 320),alpha(1.0f)));
            }
            if (partIndex == 2) {
                toy.addAction(sequence(alpha(0.0f),moveTo(509, 2591,1.81f),moveTo(35, 120),alpha(1.0f)));
            }
            if (partIndex == 3) {
                toy.addAction(sequence(alpha(0.0f),moveTo(509, 2591,1.81f),moveTo(1395, 120),alpha(1.0f)));
            }
            if (partIndex == 4) {
                toy.addAction(sequence(alpha(0.0f),moveTo(509, 2591,1.81f),moveTo(1127, 468),alpha(1.0f)));
            }
            if (partIndex == 5) {
                toy.addAction(sequence(alpha(0.0f),moveTo(509, 2591,1.81f),moveTo(0, 511),alpha(1.0f)));
            }
            if (partIndex == 6) {
                toy.addAction(sequence(alpha(0.0f),moveTo(509, 2591,1.81f),moveTo(882, 490),alpha(1.0f)));
            }
            if (partIndex == 7) {
                toy.addAction(sequence(alpha(0.0f),moveTo(509, 2591,1.81f),moveTo(355, 542),alpha(1.0f)));
            }

            toy.setRectangleBoundary();
            force.setRectangleBoundary();


            carpartList.add(toy);
            toy.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false makes the stage send no drag or release events to this
                    // listener, so locked pieces ignore touches entirely.
                    if (!toy.dragable) {
                        return false;
                    }
                    // Remembers the grab point in the piece's own coordinates so dragging keeps
                    // that point under the finger.
                    toy.offsetY = y;
                    toy.offsetX = x;

                    // Stage point of the press minus the local offset gives the piece's
                    // bottom-left at grab time, which a wrong drop uses to send it back.
                    toy.originalX = event.getStageX(); /// Stage coordinates = global origin
                    toy.originalY = event.getStageY(); /// S.C. = Local + moveBy.

                    // Keeps the piece fully inside x 0..w and y 120..h, for example a piece 200
                    // wide at x 1500 with w 1600 is pulled to 1400.
                    if (toy.getX()<0) toy.setX(0);
                    if (toy.getX()+toy.getWidth()>w) toy.setX(w-toy.getWidth());
                    if (toy.getY()<120) toy.setY(120);
                    if (toy.getY()+toy.getHeight()>h) toy.setY(h-toy.getHeight());



                    return true;
                }



                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (!toy.dragable) {
                        return;
                    }

                    // x and y are local to the piece's current position, so moving by their
                    // difference from the grab offset restores it; grabbed at (40, 20) with the
                    // pointer now at local (55, 18), the piece moves by (15, -2).
                    toy.moveBy(x - toy.offsetX, y - toy.offsetY); // x and y are NEW COORDINATES at the drag
                    // A duration-less scaleTo applies immediately; toFront then draws the dragged
                    // piece above every other actor.
                    toy.addAction(Actions.scaleTo( 1.1f, 1.1f));
                    toy.toFront();
                    if (toy.getX()<0) toy.setX(0);
                    if (toy.getX()+toy.getWidth()>w) toy.setX(w-toy.getWidth());
                    if (toy.getY()<120) toy.setY(120);
                    if (toy.getY()+toy.getHeight()>h) toy.setY(h-toy.getHeight());


                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                  // Reset on each release so a stale true from an earlier drop cannot trigger a
                  // snap-back.
                  overForce = false;


                  for(Siluette force: forceList){
                        if(toy.overlaps(force,false)) {
                                   overForce = true;
                                    toy.toFront();
                                    toy.addAction(Actions.scaleTo( 1.1f, 1.1f));


                                // Only the silhouette whose index matches the piece accepts it; an
                                // overlap with any other silhouette just leaves overForce set and
                                // the loop continues.
                                if(toy.getAnimalIndex()==force.getForceIndex()){


                                        // Aligns the centres of piece and silhouette; with
                                        // equal-sized regions the origin terms cancel and the
                                        // piece lands exactly on the silhouette, e.g. (473, 243)
                                        // for a11.
                                        float localX = force.getOriginX() - toy.getOriginX() +  force.getX();
                                        float localY = force.getOriginY() - toy.getOriginY() +  force.getY();
                                        // Locking first means the touchDown check rejects any
                                        // later grab of this piece.
                                        toy.dragable =false;

                                    click.play();
                                        toy.addAction( moveTo(localX, localY, 0.2f));
                                        force.addAnimal(toy);
                                    flaglist.add(toy);
                                    // Fifteen iterations add two stars each, near (x + 150, y +
                                    // 50) of the piece, with random values in [-70·i, 70·i] (zero
                                    // range when i is 0). No stars appear for the final piece,
                                    // whose addition already brought flaglist to 8.
                                    for (int i = 0; i < 15; i++) {
                                        if (!(flaglist.size() >= animalNameAll.length)) {

                                            starV = new StarActor(star2Texture, toy.getX() + 150f , MathUtils.random(-70 * i, 70 * i), toy.getY() + 50f , MathUtils.random(-70 * i, 70 * i), colors[i]);
                                            mainStage.addActor(starV);

                                            starN = new StarActor(star3Texture, toy.getX() + 150f, MathUtils.random(-70 * i, 70 * i), toy.getY() + 50f, MathUtils.random(-70 * i, 70 * i), colors[i]);
                                            mainStage.addActor(starN);

                                        }

                                    }

                                    // Bounces to 1.2 and back to 1.0 over 0.4 s, which also clears
                                    // the 1.1 drag scale.
                                    toy.addAction(sequence(Actions.scaleTo( 1.2f, 1.2f, 0.2f),Actions.scaleTo( 1.0f, 1.0f, 0.2f)));
                                        // Finish: hides hero2, every piece and every silhouette,
                                        // fades in background2 and builds the driving car.
                                        if (flaglist.size() == animalNameAll.length) {

                                            hero2.addAction(alpha(0.0f));
                                            for (HeroActor part : carpartList) {
                                                part.addAction(alpha(0.0f));

                                            }

                                            for (Siluette siluette1: forceList) {
                                                siluette1.addAction(alpha(0.0f));

                                            }
                                            vehicleSound.play();
                                            background2.addAction(sequence(alpha(1.0f)));

                                            String[] wheelFrameNames = {"carweel1", "carweel2"};


                                            // Two wheel frames at 0.15 s each, looping, give a 0.3
                                            // s cycle.
                                            weel = new AnimatedActor();
                                            frames2 = new TextureRegion[2];
                                            for (int i = 0; i < 2; i++) {
                                                frames2[i] = carAtlas.findRegion(wheelFrameNames[i]);
                                                frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                                            }
                                            framesArray2 = new Array(frames2);
                                            animation2 = new Animation(0.15f, framesArray2, PlayMode.LOOP);
                                            weel.setAnimation(animation2);
                                            weel.setPosition( 410, 125);
                                            // This listener reads the carLoding field only when
                                            // tapped, and by then the car actor is assigned below.
                                            weel.addListener(new InputListener() {
                                                @Override
                                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                    return true;
                                                }

                                                @Override
                                                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                                    vehicleSound.play();
                                                    // Car and wheel run matching sequences with the
                                                    // wheel offset by (10, 5): they drive right to x
                                                    // 1800 in 1.9 s, vanish, jump to x -800, reappear
                                                    // and drive back to x 400 in 1.75 s.
                                                    carLoding.addAction(sequence(moveTo(1800, 120, 1.9f), alpha(0.0f), moveTo(-800, 120), alpha(1.0f), moveTo(400, 120, 1.75f)));
                                                    weel.addAction(sequence(moveTo(1810, 125, 1.9f), alpha(0.0f), moveTo(-790, 125), alpha(1.0f), moveTo(410, 125, 1.75f)));
                                                }
                                            });
                                            carLoding = new HeroActor();
                                            carRegion = new TextureRegion(carAtlas.findRegion("car"));
                                            carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                            carLoding.setTexture(carRegion);
                                            carLoding.setPosition(400, 120);

                                            carLoding.addListener(new InputListener() {
                                                @Override
                                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                    return true;
                                                }

                                                @Override
                                                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                                    vehicleSound.play();
                                                    carLoding.addAction(sequence(moveTo(1800, 120, 1.9f), alpha(0.0f), moveTo(-800, 120), alpha(1.0f), moveTo(400, 120, 1.75f)));
                                                    weel.addAction(sequence(moveTo(1810, 125, 1.9f), alpha(0.0f), moveTo(-790, 125), alpha(1.0f), moveTo(410, 125, 1.75f)));
                                                }
                                            });
                                            mainStage.addActor(carLoding);

                                            mainStage.addActor(weel);

                                            // The first run after finishing takes 2.9 s to leave,
                                            // slower than the 1.9 s used when the car or wheel is
                                            // tapped.
                                            carLoding.addAction(sequence(moveTo(1800, 120, 2.9f), alpha(0.0f), moveTo(-800, 120), alpha(1.0f), moveTo(400, 120, 1.75f)));
                                            weel.addAction(sequence(moveTo(1810, 125, 2.9f), alpha(0.0f), moveTo(-790, 125), alpha(1.0f), moveTo(410, 125, 1.75f)));
                                        }
                                        // Leaving here skips the remaining silhouettes, the
                                        // snap-back and the clamping, so the snap move stays in
                                        // control.
                                        return;
                                    }

                            }

                        }



                                // Reached only when no matching silhouette accepted the piece. A
                                // piece over a wrong silhouette glides back in 0.2 s, while one
                                // dropped on empty space stays where it was released.
                                if(overForce){
                                    // For example, pressed at stage point (700, 300) with local
                                    // offset (40, 20), the piece returns to (660, 280).
                                    toy.addAction( moveTo(toy.originalX -toy.offsetX ,toy.originalY -toy.offsetY , 0.2f));
                                    toy.addAction(Actions.scaleTo( 1.0f, 1.0f));
            }
                    // Clamps the current position at release; a queued moveTo only runs over later
                    // frames.
                    if (toy.getX()<0) toy.setX(0);
                    if (toy.getX()+toy.getWidth()>w) toy.setX(w-toy.getWidth());
                    if (toy.getY()<120) toy.setY(120);
                    if (toy.getY()+toy.getHeight()>h) toy.setY(h-toy.getHeight());
                }

            });

            // Adding force before toy draws the draggable piece above the decorative one.
            mainStage.addActor(force);
            mainStage.addActor(toy);

        }



        // backTexture is assigned inside the constructor argument, so the filter call below acts
        // on the same texture.
        back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture = game.getAssetManager().get("menu/back1.png"))));
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        back.setSize(80, 80);
        back.setPosition(1420, 630);
        back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Click sound on press, screen change on release.
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // The vehicle sound is stopped before leaving the screen so that it does not keep
                // playing over the menu.
                vehicleSound.stop();
                game.setScreen(new MainMenu(game));
            }
        });
        mainStage.addActor(back);



        next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture = game.getAssetManager().get("menu/nextround.png"))));
        nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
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
                // A libGDX Button flips its checked state when clicked, so the switch to Jigsaw25
                // happens only on releases that leave the button checked.
                if (next.isChecked()) {
                    vehicleSound.stop();
                    game.setScreen(new Jigsaw25(game));
                }

            }


        });
        mainStage.addActor(next);

        game.adsController.showAds(true);

        camera = new OrthographicCamera();
        // Same width and height as the stage viewport.
        camera.setToOrtho(false, h * viewWidth / viewHeight, h);

        spawnTimer = 0;
        time = 0;

    }

    @Override
    public boolean scrolled(float x, float y) {
        // Scroll input is not consumed here.
        return false;

    }

    @Override
    public void update(float dt) {
        // The back key reaches this check because show asked Gdx.input to catch it.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
            game.setScreen(new MainMenu(game));

        }


        spawnTimer += dt;


        // The drop sound plays once, on the frame that passes 1.71 s after show, close to when the
        // toys become visible at 1.81 s.
        if (spawnTimer - dt <= 1.71f  && spawnTimer > 1.71f) {
            dropSound.play(1.0f);
        }

        // scroll the finish background once every part is in place
        if (flaglist.size() == animalNameAll.length) {
            // The background moves left by dt + 2 units per frame; at 60 fps that is about 2.017
            // per frame, so it takes roughly 794 frames to pass -1600.
            time -= dt + 2;

            // Wrapping to 0 restarts the scroll from the left edge.
            if (time < -1600) {
                time = 0;
            }
            background2.setPosition(time, 0);

        }

    }

    @Override
    public void dispose() {
        // Destroys the actors created in show, then clears the lists so they hold no references to
        // them.
        background.destroy();
        back.remove();
        /// STILL NEED TO REMOVE LISTENER..!
        for(HeroCorrect f: carpartList){
            f.destroy();
        }
        carpartList.clear();
        for(Siluette s: forceList){
            s.destroy();
        }
        forceList.clear();

        for(HeroCorrect part: flaglist){
            part.destroy();
        }
        flaglist.clear();


        // Unloads only the two atlases that show loaded; the sounds and textures obtained with get
        // stay loaded in the asset manager.
        game.getAssetManager().unload("1slide/24atlas.atlas");
        game.getAssetManager().unload("anim/24carAtlas.atlas");
        // Disposing the stage also releases the batch it owns.
        mainStage.dispose();
        if (spareTexture != null) {
            spareTexture.dispose();
        }

    }



}
