/*
 * Runs one drag-and-drop assembly screen. show() builds a stage where eight pieces first sit at
 * their final spots and fly out to scattered start spots, and the player drags each onto a
 * transparent outline whose index matches. Each correct drop adds the piece to flaglist, and once
 * it holds all eight every part fades out. A second background then fades in and scrolls in
 * update(), while an actor from the "car" region and a two-frame wheel animation drive off and
 * back, replaying on tap. The back button, next button and device back key stop the vehicle sound
 * before switching screens, and dispose() destroys the actors and unloads the two atlases that
 * show() loads.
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

public class Jigsaw16 extends BaseScreen {
	private ImageButton back,next;
	private final CarJigsaw game;
	private HeroActor hero,hero2;
	private HeroActor background2;
	private HeroActor background;
	private HeroActor comm;
	/**
	 * Draggable pieces, one per region name, in creation order; dispose() destroys them.
	 */
	private ArrayList<HeroCorrect> carpartList;
	/**
	 * Transparent targets that share region names and positions with the pieces; touchUp tests
	 * drops against every one of them.
	 */
	private ArrayList<Siluette> forceList;
	/**
	 * Pieces that have snapped into place, in drop order; its size reaching animalNameAll.length
	 * marks completion in both touchUp and update().
	 */
	private ArrayList<HeroCorrect> flaglist;
    private TextureAtlas atlas, carAtlas;
    private Texture backgroundTexture, background2Texture;
	private Texture  star2Texture, star3Texture, carDustTexture, spareTexture;

	private Texture backTexture, nextTexture;
	private TextureRegion[] frames2;
	private Animation animation2;
	private Array framesArray2;
	private Sound dropSound,click,vehicleSound;
	private String [] animalNameAll;
    private TextureRegion animalRegion;
	private TextureRegion siluetteRegion;
    private TextureRegion hero2Region, carRegion;
    /**
     * Field used as the loop counter in show(); it ends at 8, so listeners refer to the captured
     * toy rather than to this index.
     */
    int currentIndex;
	private Siluette siluette;
	private HeroActor carLoding;
    private AnimatedActor weel;
    /**
     * Horizontal offset of background2 once the puzzle is complete; update() decrements it and
     * wraps it.
     */
    private float time;
    private StarActor starV,starN;
	/**
	 * Fifteen entries, indexed by the star loop counter in touchUp, so that loop's bound must not
	 * exceed the array length.
	 */
	private Color[] colors;
   	private OrthographicCamera camera;
	private float spawnTimer;//для звука падения
    /**
     * Set in touchUp when the dropped piece overlaps any target; it decides whether the piece
     * slides back to where the drag began.
     */
    boolean overForce;

	public Jigsaw16(CarJigsaw aGame) {
		super(aGame);
		game=aGame;
		create();
	}
	
	@Override
	public void show() {
		// finishLoading() blocks until both atlases are ready, so the atlas get() calls below
		// cannot fail for lack of loading.
		game.getAssetManager().load("anim/16carAtlas.atlas", TextureAtlas.class);
		game.getAssetManager().load("1slide/16atlas.atlas", TextureAtlas.class);
		game.getAssetManager().finishLoading();
		// Stage height is h and width is scaled by viewWidth/viewHeight, keeping that aspect
		// ratio; the camera below uses the same size.
		mainStage = new Stage(new FitViewport(h*viewWidth/viewHeight, h));
		Gdx.input.setInputProcessor(mainStage);
		// Catching BACK keeps the device back key from reaching the system; update() turns it into
		// a return to MainMenu.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		// These assets are not loaded here, so get() relies on the asset manager already holding
		// them.
		click = game.getAssetManager().get("sounds/hlop.ogg");
		vehicleSound= game.getAssetManager().get("sounds/gruzovik_signal.ogg");
		dropSound= game.getAssetManager().get("sounds/drop.ogg");
		dropSound.play(0f);
		background=new HeroActor();
		backgroundTexture = game.getAssetManager().get("background/backgr1.png");
		backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		background.setTexture(backgroundTexture);
		background.setSize(w, h);
		background.setPosition(0, 0);
		mainStage.addActor(background);
		background2=new HeroActor();
		background2Texture = game.getAssetManager().get("background/backgr2.png");
		background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		background2.setTexture(background2Texture);
		// Starts transparent; completion fades it in and update() then scrolls it.
		background2.addAction(Actions.alpha(0));
		mainStage.addActor(background2);
		star2Texture = game.getAssetManager().get("menu/star2.png");
		star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		star3Texture = game.getAssetManager().get("menu/star3.png");
		star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
		carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		colors = new Color[] {Color.WHITE, Color.SKY,Color.WHITE, Color.SKY,Color.WHITE, Color.SKY,Color.WHITE, 
			Color.SKY,Color.WHITE, Color.SKY,Color.WHITE, Color.SKY,Color.WHITE, Color.SKY,Color.WHITE};
		atlas = game.getAssetManager().get("1slide/16atlas.atlas");
		carAtlas = game.getAssetManager().get("anim/16carAtlas.atlas");
		hero2 = new HeroActor();
		hero2Region= atlas.findRegion("hero2");
		hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		hero2.setTexture(hero2Region);
		hero2.setPosition((w/2-hero2.getWidth()/2)-5, 100);
		mainStage.addActor(hero2);
		// Index i of this array pairs with index i of animalNameAll below, and each target's
		// position here equals the final position of the piece with the same index.
		final String[] siluetteNames = new String[] {"a11","a12","a13","a14","a15","a16","a17","a18"};
		forceList = new ArrayList<Siluette>();
		for (int i = 0; i < 8; i++) {
			siluette=new Siluette(siluetteNames[i]);
			siluetteRegion= atlas.findRegion(siluetteNames[i]);
			siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			siluette.setTexture(siluetteRegion);
			siluette.setOriginCenter();
			siluette.setRectangleBoundary();
			// Targets stay invisible; they serve only as overlap areas for drops.
			siluette.addAction(Actions.alpha(0));
			if(i==0) {
				siluette.setPosition(851, 120);
			}
			if(i==1) {
				siluette.setPosition(1045, 127);
			}
			if(i==2) {
				siluette.setPosition(739,150);
			}
			if(i==3) {
				siluette.setPosition(739, 423);
			}
			if(i==4) {
				siluette.setPosition(582, 121);
			}
			if(i==5) {
				siluette.setPosition(396, 120);
			}
			if(i==6) {
				siluette.setPosition(1014, 176);
			}
			if(i==7) {
				siluette.setPosition(781, 331);
			}
			forceList.add(siluette);
			mainStage.addActor(siluette);
		}
		animalNameAll = new String[] {"a11","a12","a13","a14","a15","a16","a17","a18"};
		flaglist = new ArrayList<HeroCorrect>();
		carpartList = new ArrayList<HeroCorrect>();		
		for(currentIndex = 0; currentIndex < animalNameAll.length; currentIndex++) {
			// toy is the draggable piece; correct is a copy that only plays the opening animation
			// and then fades.
			final HeroCorrect toy = new HeroCorrect(animalNameAll[currentIndex]);
			final HeroCorrect correct = new HeroCorrect(animalNameAll[currentIndex]);
			animalRegion= atlas.findRegion(animalNameAll[currentIndex]);
			animalRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			correct.setTexture(animalRegion);
			correct.setOriginCenter();
			toy.setTexture(animalRegion);
			// Sets the size to its current value, so it has no effect on the size.
			toy.setSize((toy.getWidth()), (toy.getHeight()));
			toy.setOriginCenter();
			
			if(currentIndex==0) {
				correct.setPosition(851, 120);
			}
			if(currentIndex==1) {
				correct.setPosition(1045, 127);
			}
			if(currentIndex==2) {
				correct.setPosition(739,150);
			}
			if(currentIndex==3) {
				correct.setPosition(739, 423);
			}
			if(currentIndex==4) {
				correct.setPosition(582, 121);
			}
			if(currentIndex==5) {
				correct.setPosition(396, 120);
			}
			if(currentIndex==6) {
				correct.setPosition(1014, 176);
			}
			if(currentIndex==7) {
				correct.setPosition(781, 331);
			} 

			// The first moveTo targets the actor's own spot, so it holds still for 0.8 s, then
			// travels 0.8 s to the piece's start spot, nudges 20 px and back over 0.3 s, and
			// fades, 1.9 s in all.
			if(currentIndex==0) {
				correct.addAction(Actions.sequence(Actions.moveTo(851, 120,0.8f),Actions.moveTo(0, 381,0.8f),Actions.moveTo(20, 381,0.1f)
						,Actions.moveTo(0, 381,0.2f),Actions.alpha(0)));}
			if(currentIndex==1) {
				correct.addAction(Actions.sequence(Actions.moveTo(1045, 127,0.8f),Actions.moveTo(0, 100,0.8f),Actions.moveTo(20, 100,0.1f)
						,Actions.moveTo(0, 100,0.2f),Actions.alpha(0)));}
			 if(currentIndex==2) {
				 correct.addAction(Actions.sequence(Actions.moveTo(739, 150,0.8f),Actions.moveTo(1433, 300,0.8f),Actions.moveTo(1413, 300,0.1f)
						 ,Actions.moveTo(1433, 300,0.2f),Actions.alpha(0)));}
			 if(currentIndex==3) {
				 correct.addAction(Actions.sequence(Actions.moveTo(739, 423,0.8f),Actions.moveTo(336, 590,0.8f),Actions.moveTo(316, 590,0.1f)
						 ,Actions.moveTo(336, 590,0.2f),Actions.alpha(0)));}
			 if(currentIndex==4) {
				 correct.addAction(Actions.sequence(Actions.moveTo(582, 121,0.8f),Actions.moveTo(1379, 100,0.8f),Actions.moveTo(1359, 100,0.1f)
						 ,Actions.moveTo(1379, 100,0.2f),Actions.alpha(0)));}
			 if(currentIndex==5) {
				 correct.addAction(Actions.sequence(Actions.moveTo(396, 120,0.8f),Actions.moveTo(1085, 543,0.8f),Actions.moveTo(1065, 543,0.1f)
						 ,Actions.moveTo(1085, 543,0.2f),Actions.alpha(0)));}
			 if(currentIndex==6) {
				 correct.addAction(Actions.sequence(Actions.moveTo(1014, 176,0.8f),Actions.moveTo(492, 331,0.8f),Actions.moveTo(472, 331,0.1f)
						 ,Actions.moveTo(492, 331,0.2f),Actions.alpha(0)));}  
			 if(currentIndex==7) {
				 correct.addAction(Actions.sequence(Actions.moveTo(781, 331,0.8f),Actions.moveTo(321, 344,0.8f),Actions.moveTo(301, 344,0.1f)
						 ,Actions.moveTo(321, 344,0.2f),Actions.alpha(0)));} 
			
			 // The piece stays transparent at (509, 2591) for 1.81 s, then jumps to the spot where
			 // its copy arrives and turns opaque. For example, piece 0 appears at (0, 381), which
			 // is where its copy's second move ends.
			 if(currentIndex==0) {
				 toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509, 2591,1.81F),Actions.moveTo(0, 381),Actions.alpha(1)));}
			 if(currentIndex==1) {
				 toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509, 2591,1.81F),Actions.moveTo(0, 100),Actions.alpha(1)));}
			if(currentIndex==2) {
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509, 2591,1.81F),Actions.moveTo(1433, 300),Actions.alpha(1)));}
			if(currentIndex==3) {
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509, 2591,1.81F),Actions.moveTo(336, 590),Actions.alpha(1)));}
			if(currentIndex==4) {
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509, 2591,1.81F),Actions.moveTo(1379, 100),Actions.alpha(1)));}
			if(currentIndex==5) {
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509, 2591,1.81F),Actions.moveTo(1085, 543),Actions.alpha(1)));}
			if(currentIndex==6) {
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509, 2591,1.81F),Actions.moveTo(492, 331),Actions.alpha(1)));}
			if(currentIndex==7) {
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509, 2591,1.81F),Actions.moveTo(321, 344),Actions.alpha(1)));} 
			
			// Boundaries are set after positions and actions so that overlap tests use the actor's
			// rectangle.
			toy.setRectangleBoundary();
			correct.setRectangleBoundary();
			carpartList.add(toy);

			toy.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					if (!toy.dragable) return false;
					toy.offsetY = y;
					toy.offsetX = x;
					toy.originalX = event.getStageX();
					toy.originalY = event.getStageY();
					// Clamps keep the piece within x 0..w and y 120..h, so nothing can sit below y
					// 120.
					if (toy.getX() < 0) toy.setX(0);
					if ((toy.getX() + toy.getWidth()) > w) toy.setX(w - toy.getWidth());
					if (toy.getY() < 120) toy.setY(120);
					if ((toy.getY() + toy.getHeight()) > h) toy.setY(h - toy.getHeight());
					return true;
				}
				
				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					if(!toy.dragable) return;
					// Moving by the difference from the grab point keeps the same spot of the
					// piece under the finger.
					toy.moveBy(x-toy.offsetX, y-toy.offsetY);
					toy.addAction(Actions.scaleTo(1.1f, 1.1f));
					toy.toFront();			
					if (toy.getX() < 0) toy.setX(0);
					if ((toy.getX() + toy.getWidth()) > w) toy.setX(w - toy.getWidth());
					if (toy.getY() < 120) toy.setY(120);
					if ((toy.getY() + toy.getHeight()) > h) toy.setY(h - toy.getHeight());
				}
				
				// Returns after the first target with a matching index, skipping the slide-back
				// and clamps. A piece that overlaps only wrong targets slides back to its
				// drag-start corner, and one overlapping none stays where it was dropped, within
				// the clamps.
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					overForce = false;
					for (Siluette siluette: forceList) {
						if(toy.overlaps(siluette, false)) {
							overForce=true;
							toy.toFront();
							toy.addAction(Actions.scaleTo(1.1f, 1.1f));
							if (toy.getAnimalIndex() == siluette.getForceIndex()){
								// Both actors are centred on their own origin, so when they have
								// the same size the origin terms cancel. The piece then lands on
								// the target's corner, for example (851, 120) for index 0.
								float finishX = siluette.getOriginX()-toy.getOriginX() + siluette.getX();
								float finishY = siluette.getOriginY()-toy.getOriginY() + siluette.getY();
								// Placed pieces become inert, so touchDown rejects them from now
								// on.
								toy.dragable = false;
								click.play();
								toy.addAction(Actions.moveTo(finishX,finishY,0.2f));
								siluette.addAnimal(toy);
								flaglist.add(toy);
								// Spawns 15 star pairs with a spread that grows with i, for
								// example up to ±980 at i = 14. The inner size check skips them
								// for the final piece, which gets the completion effects instead.
								for (int i = 0; i < 15; i++) {
									if (flaglist.size() < animalNameAll.length) {
									starV = new StarActor(star2Texture,toy.getX()+150,MathUtils.random(-70*i,70*i),toy.getY()+50,MathUtils.random(-70*i,70*i),colors[i]);
									mainStage.addActor(starV);
									starN = new StarActor(star3Texture,toy.getX()+150,MathUtils.random(-70*i,70*i),toy.getY()+50,MathUtils.random(-70*i,70*i),colors[i]);
									mainStage.addActor(starN);	
									}
								}
								toy.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.2f),Actions.scaleTo(1f,1f,0.2f)));
								// Runs once, on the drop that fills flaglist, since placed pieces
								// can no longer be dragged.
								if (flaglist.size() == animalNameAll.length) {
									hero2.addAction(Actions.alpha(0));
									for (HeroActor part: carpartList) {
									part.addAction(Actions.alpha(0));}
									for (Siluette siluette1: forceList) {
									siluette1.addAction(Actions.alpha(0));}
									vehicleSound.play();
									background2.addAction(Actions.sequence(Actions.alpha(1)));
									String[] wheelFrameNames = new String[]{"carweel1","carweel2"};
									weel = new AnimatedActor();
									frames2 = new TextureRegion[2];
									// Two frames at 0.15 s each loop every 0.3 s.
									for (int i = 0; i < 2; i++) {
									frames2[i] = carAtlas.findRegion(wheelFrameNames[i]);
									frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
									}
									framesArray2 = new Array(frames2);
									animation2 = new Animation(0.15f, framesArray2, Animation.PlayMode.LOOP);
									weel.setAnimation(animation2);
									// The wheel is kept 20 px right of and 10 px below the car in
									// every move sequence, so the two travel together.
									weel.setPosition(420, 140);
									weel.addListener(new InputListener() {
										@Override
										public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
											vehicleSound.play();
											// carLoding is assigned just below, before the stage
											// can deliver any touch, so it is set by the time this
											// listener runs.
											carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 150,1.9f),Actions.alpha(0),Actions.moveTo(-800, 150),Actions.alpha(1),Actions.moveTo(400, 150,1.75f)));
											weel.addAction(Actions.sequence(Actions.moveTo(1820,140,1.9f),Actions.alpha(0),Actions.moveTo(-780,140),Actions.alpha(1),Actions.moveTo(420,140,1.75f)));
											for (int i = 0; i < 3; i++) {
												// The x passed here is read when the tap happens, so
												// the dust follows the car's current position.
												starV = new StarActor(carDustTexture,carLoding.getX()-310,MathUtils.random(100*i),180,MathUtils.random(100*i));
												mainStage.addActor(starV);}
										}
										@Override
										public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
											// Returning true claims the touch so that touchUp is
											// delivered.
											return true;
										}
									});
									carLoding = new HeroActor();
									carRegion= new TextureRegion(carAtlas.findRegion("car"));
									carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
									carLoding.setTexture(carRegion);
									carLoding.setPosition(400, 150);
									carLoding.addListener(new InputListener() {
										
										@Override
										public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
											vehicleSound.play();
											carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 150,1.9f),Actions.alpha(0),Actions.moveTo(-800, 150),Actions.alpha(1),Actions.moveTo(400, 150,1.75f)));
											weel.addAction(Actions.sequence(Actions.moveTo(1820,140,1.9f),Actions.alpha(0),Actions.moveTo(-780,140),Actions.alpha(1),Actions.moveTo(420,140,1.75f)));
											for (int i = 0; i < 3; i++) {
												starV = new StarActor(carDustTexture,carLoding.getX()-310,MathUtils.random(100*i),180,MathUtils.random(100*i));
												mainStage.addActor(starV);}		
										}
										
										@Override
										public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
											return true;
										}
									});
									mainStage.addActor(carLoding);
									mainStage.addActor(weel);
									// The first drive lasts 2.9 s, while replays started by taps
									// use 1.9 s. Each drive ends back at (400, 150).
									carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 150,2.9f),Actions.alpha(0),Actions.moveTo(-800, 150),Actions.alpha(1),Actions.moveTo(400, 150,1.75f)));
									weel.addAction(Actions.sequence(Actions.moveTo(1820,140,2.9f),Actions.alpha(0),Actions.moveTo(-780,140),Actions.alpha(1),Actions.moveTo(420,140,1.75f)));
									for (int i = 0; i < 3; i++) {
										// Read before the action has run, so this x is 400 − 370 =
										// 30.
										starV = new StarActor(carDustTexture,carLoding.getX()-370,MathUtils.random(100*i),180,MathUtils.random(100*i));
										mainStage.addActor(starV);}
								}
								return;
							}
						}
					}
					if (overForce) {
						 // The stage point at touch-down minus the local offset gives the piece's
						 // corner when the drag began.
						 toy.addAction(Actions.moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY,0.2f));
						 toy.addAction(Actions.scaleTo(1f ,1f));
					}
					// Applies the clamps again, because the drop may leave the piece partly
					// outside the allowed area.
					if (toy.getX() < 0) toy.setX(0);
					if ((toy.getX() + toy.getWidth()) > w) toy.setX(w - toy.getWidth());
					if (toy.getY() < 120) toy.setY(120);
					if ((toy.getY() + toy.getHeight()) > h) toy.setY(h - toy.getHeight());
				}
			});
			mainStage.addActor(correct);
			mainStage.addActor(toy);
		}
		backTexture = game.getAssetManager().get("menu/back1.png");
		backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
		back.setSize(80, 80);
		back.setPosition(1420, 630);
		back.addListener(new InputListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Stopping first keeps the looping vehicle sound from carrying into the next
				// screen.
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
				// Switches to Jigsaw17 only when the button reports itself checked.
				if (next.isChecked()) {
				vehicleSound.stop();
				game.setScreen(new Jigsaw17(game));
				}
			}			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				click.play();
				return true;
			}
		});
		mainStage.addActor(next);
		// Shows ads through the game's adsController each time this screen is shown.
		game.adsController.showAds(true);
		camera = new OrthographicCamera();
		camera.setToOrtho(false, h*viewWidth/viewHeight, h);
		spawnTimer = 0;
		time = 0;
	}
	
	@Override
	public void update(float deltaTime) {
		// Handles the back key caught in show() in the same way as the back button.
		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            vehicleSound.stop();
			game.setScreen(new MainMenu(game));
		}
		spawnTimer = spawnTimer + deltaTime;
        // Fires once, on the frame whose accumulated time passes 1.71s, close to when the toys
        // appear after 1.81s.
        if (spawnTimer - deltaTime <= 1.71f&&spawnTimer>1.71f) {
            dropSound.play(1f);
        }
        if (flaglist.size() == animalNameAll.length) {
        	// Moves 2 units plus deltaTime each frame, so the speed depends on frame rate. At 60
        	// fps it moves about 2.017 per frame and reaches −1600 after roughly 794 frames (about
        	// 13 s), then wraps to 0.
        	time = time - deltaTime -2;
			if (time <- 1600) {time = 0;}
			background2.setPosition(time, 0);
        }		
	}
	
	@Override
	public boolean scrolled(float arg0, float arg1) {return false;}

	/**
	 * Destroys the pieces and targets, unloads the two atlases that show() loaded, and disposes
	 * the stage. The sounds and the other textures come from the shared asset manager and are left
	 * loaded.
	 */
	@Override
	public void dispose() {
		background.destroy();
		back.remove();
		for (HeroCorrect part: carpartList) {
			part.destroy();
		}
		carpartList.clear();
		for (Siluette siluette1: forceList) {
			siluette1.destroy();
		}
		forceList.clear();
		// flaglist holds the same piece objects as carpartList, so placed pieces receive destroy()
		// from both loops.
		if (flaglist.size()>0) {
		for (HeroCorrect part: flaglist) {
			part.destroy();
		}
		flaglist.clear();}

		// Unloading invalidates every region taken from these atlases, including those held by the
		// wheel animation and the car actor.
		game.getAssetManager().unload("1slide/16atlas.atlas");
        game.getAssetManager().unload("anim/16carAtlas.atlas");
        mainStage.dispose();
		// spareTexture is never loaded on this screen
		if (spareTexture != null) {
			spareTexture.dispose();
		}
	}
}
