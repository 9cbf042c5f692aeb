/*
 * Runs one drag-and-drop puzzle level with eight car-part pieces, each matched to an invisible
 * slot at a fixed stage position. show() loads the two atlases and builds slots, pieces, buttons
 * and sounds; each piece has a display copy that slides from its slot to a tray spot, where the
 * hidden draggable copy appears at 1.81 s. The drag listener's touchUp tests the released piece
 * against every slot, snaps a matching one into place and appends it to flaglist. When flaglist
 * reaches eight, the pieces and slots fade, a second background appears and a tappable car with an
 * animated wheel drives across. update() times the drop sound and scrolls that background, and
 * dispose() destroys the actors and unloads both atlases.
 */
package com.welremex.carpuzzlenumber;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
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

/**
 * Most fields are assigned in show(), so update() and dispose() rely on show() having run first.
 */
public class Jigsaw1 extends BaseScreen {
	
	private Texture background2Texture;
	private Texture backgroundTexture;
	private Texture backTexture;
	private Texture nextTexture;
	private Texture star2Texture;
	private Texture star3Texture;
	private Texture carDustTexture;
	private Texture spareTexture;
	
	private Sound dropSound;
	private Sound click;
	private Sound vehicleSound;
	
	private String[] animalNameAll;
	
	
	/**
	 * Pieces already snapped onto their matching slot, in the order placed; when its size equals
	 * animalNameAll.length (8) the finale starts.
	 */
	private ArrayList<HeroCorrect> flaglist;
	/**
	 * The eight invisible target slots, all of which are tested on every drop.
	 */
	private ArrayList<Siluette> forceList;
	/**
	 * The draggable pieces, one per name, in name order.
	 */
	private ArrayList<HeroCorrect> carpartList;
	
	private TextureAtlas atlas, carAtlas;
	
	private HeroActor hero;
	private HeroActor hero2;
	private TextureRegion heroRegion, siluetteRegion, correctRegion, carRegion;
	
	private HeroActor background;
	private HeroActor background2;
	private Siluette siluette;
	
	/**
	 * Loop counter of the piece-building loop; the listeners capture the final locals correct and
	 * correct2, not this field.
	 */
	int index;
	/**
	 * Horizontal offset of background2 after the puzzle is complete; it only decreases and wraps
	 * back to 0 below -1600.
	 */
	private float time;
	private AnimatedActor wheel;
	private HeroActor carLoding;
	private HeroActor comm;
	
	private StarActor starV;
	private StarActor starN;
	private ImageButton back, next;
	private Color[] colors;
	
	private OrthographicCamera camera;
	
	/**
	 * Shared by all piece listeners and reset at the start of each touchUp; true when the dropped
	 * piece overlapped at least one slot.
	 */
	boolean overForce;
	
	/**
	 * Seconds accumulated since show(), used only to time the drop sound.
	 */
	private float spawn2Timer;
	private TextureRegion[] frames2;
	private Array framesArray2;
	private Animation animation2;	
	
	private final CarJigsaw game;
	
	public Jigsaw1 (CarJigsaw game) {
		super(game);
		this.game = game;
		create();
	}//конструктор
	
	
	@Override
	public void show() {
		
		// Both atlases are queued and finishLoading() blocks until they are ready, so the
		// findRegion calls below can run at once; the sounds and textures fetched with get() are
		// not loaded here and must already be in the asset manager.
		game.getAssetManager().load("anim/1carAtlas.atlas", TextureAtlas.class);
		game.getAssetManager().load("1slide/1atlas.atlas", TextureAtlas.class);
		game.getAssetManager().finishLoading();
				
		// The viewport width is h scaled by viewWidth/viewHeight, so the stage keeps that aspect
		// ratio; for example h = 720 with a 16:9 ratio gives a width of 1280.
		mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
		
		Gdx.input.setInputProcessor(mainStage);
		// The Android back key is caught, so it reaches update() instead of closing the app.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);	
		 
		click = game.getAssetManager().get("sounds/hlop.ogg");
		vehicleSound = game.getAssetManager().get("sounds/fura.ogg");
		dropSound = game.getAssetManager().get("sounds/drop.ogg");
		
		// This play is at zero volume; the audible play happens in update() at 1.71 s.
		dropSound.play(0.0f);
		
		spawn2Timer = 0.0f;
		
		time = 0;		
		time = 0;
		
		background = new HeroActor();
		backgroundTexture = game.getAssetManager().get("background/backgr1.png");
		backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		background.setTexture(backgroundTexture);
		background.setSize(w, h);
		background.setPosition(0,0);
		mainStage.addActor(background);
				
		background2 = new HeroActor();
		background2Texture = game.getAssetManager().get("background/backgr10.png");
		background2Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		background2.setTexture(background2Texture);
		// background2 starts fully transparent and becomes visible only in the finale.
		background2.addAction(alpha(0f));
		mainStage.addActor(background2);
		
		star2Texture= game.getAssetManager().get("menu/star2.png");
		star2Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		star3Texture = game.getAssetManager().get("menu/star3.png");
		star3Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
		carDustTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// Fifteen colours, one for each star index a in the 0..14 burst loop of touchUp, so the
		// array must keep at least 15 entries.
		colors = new Color[] {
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
			Color.WHITE
		};
		
		atlas = game.getAssetManager().get("1slide/1atlas.atlas");
		carAtlas = game.getAssetManager().get("anim/1carAtlas.atlas");
		
		hero2 = new HeroActor();
		heroRegion = atlas.findRegion("hero2");
		heroRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		hero2.setTexture(heroRegion);
		// Centered horizontally, 5 px left of center, at y = 100.
		hero2.setPosition(w/2f - hero2.getWidth() / 2 - 5, 100);
		mainStage.addActor(hero2);
		
		
		// The order of these names fixes each slot's position below; the second loop places each
		// display copy at the same coordinates for the same index.
		String[] forceNames = new String[]{"a11","a12","a13","a14","a15","a16","a17","a18"};
		
		forceList = new ArrayList<Siluette>();
		
		for(int i = 0; i < 8; i++)
		{		
			siluette = new Siluette(forceNames[i]);
			siluetteRegion = atlas.findRegion(forceNames[i]);
			siluetteRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			siluette.setTexture(siluetteRegion);
			siluette.setOriginCenter();
			siluette.setRectangleBoundary();
			// Slots are invisible, but their rectangle boundary still counts in the overlap test
			// on drop.
			siluette.addAction(alpha(0f));
			if(i == 0)
			{
				siluette.setPosition(635, 366);
			}
			if(i == 1)
			{
				siluette.setPosition(421, 359);
			}
			if(i == 2)
			{
				siluette.setPosition(645, 205);
			}
			if(i == 3)
			{
				siluette.setPosition(893,120);
			}
			if(i == 4)
			{
				siluette.setPosition(421, 118);
			}
			if(i == 5)
			{
				siluette.setPosition(1026, 233);
			}
			if(i == 6)
			{
				siluette.setPosition(918, 236);
			}
			if(i == 7)
			{
				siluette.setPosition(516,303);
			}
			
			forceList.add(siluette);			
			mainStage.addActor(siluette);
		}
		
		
		// A drop is accepted only when the piece's getAnimalIndex() equals the slot's
		// getForceIndex(); pieces and slots are both constructed from these same names.
		animalNameAll = new String[]{"a11","a12","a13","a14","a15","a16","a17","a18"};

		flaglist = new ArrayList<HeroCorrect>();
		carpartList = new ArrayList<HeroCorrect>();
		
		for(index = 0; index < animalNameAll.length; index++)
		{			
				// Two pieces per name share one atlas region: correct is the one the player drags,
				// correct2 only animates.
				final HeroCorrect correct = new HeroCorrect(animalNameAll[index]);
				final HeroCorrect correct2 = new HeroCorrect(animalNameAll[index]);				
				correctRegion = atlas.findRegion(animalNameAll[index]);
				correctRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
				correct2.setTexture(correctRegion);
				correct2.setOriginCenter();
				correct.setTexture(correctRegion);
				correct.setSize(correct.getWidth(), correct.getHeight());
				correct.setOriginCenter();
				if(index == 0)
				{
					correct2.setPosition(635, 366);
				}
				if(index == 1)
				{
					correct2.setPosition(421, 359);
				}
				if(index == 2)
				{
					correct2.setPosition(645, 205);
				}
				if(index == 3)
				{
					correct2.setPosition(893,120);
				}
				if(index == 4)
				{
					correct2.setPosition(421, 118);
				}
				if(index == 5)
				{
					correct2.setPosition(1026, 233);
				}
				if(index == 6)
				{
					correct2.setPosition(918, 236);
				}
				if(index == 7)
				{
					correct2.setPosition(516,303);
				}
				// correct2 is the display copy. It starts on the slot, slides to the tray and
				// fades, and has no listener. Only correct is draggable and stored in carpartList.
				correct2.addAction(sequence(scaleTo(1, 1, 0.8f),scaleTo(0.7f, 0.7f)));
				// Without a duration this takes effect at once, so the draggable piece sits at 0.7
				// scale in the tray.
				correct.addAction(scaleTo(0.7f, 0.7f));
				// For every index the display copy moves to its own slot in 0.8 s (a pause),
				// slides to its tray spot in 0.8 s, overshoots 20 px in 0.1 s, returns in 0.2 s
				// and is hidden, 1.9 s in total.
				if(index == 0)
				{
					correct2.addAction(sequence(moveTo(635, 366, 0.8f), moveTo(1132, 400, 0.8f), moveTo(1112, 400, 0.1f),moveTo(1132, 400, 0.2f), alpha(0f)));
				}
				if(index == 1)
				{
					correct2.addAction(sequence(moveTo(421, 359, 0.8f), moveTo(1380, 100, 0.8f), moveTo(1360, 100, 0.1f),moveTo(1380, 100, 0.2f), alpha(0f)));
				}
				if(index == 2)
				{
					correct2.addAction(sequence(moveTo(645, 205, 0.8f), moveTo(0, 100, 0.8f), moveTo(20, 100, 0.1f),moveTo(0, 100, 0.2f), alpha(0f)));
				}
				if(index == 3)
				{
					correct2.addAction(sequence(moveTo(893,120, 0.8f), moveTo(12, 237, 0.8f), moveTo(32, 237, 0.1f),moveTo(12, 237, 0.2f), alpha(0f)));
				}
				if(index == 4)
				{
					correct2.addAction(sequence(moveTo(421, 118, 0.8f), moveTo(1344, 300, 0.8f), moveTo(1324, 300, 0.1f),moveTo(1344, 300, 0.2f), alpha(0f)));
				}
				if(index == 5)
				{
					correct2.addAction(sequence(moveTo(1026, 233, 0.8f), moveTo(285, 100, 0.8f), moveTo(265, 100, 0.1f),moveTo(285, 100, 0.2f), alpha(0f)));
				}
				if(index == 6)
				{
					correct2.addAction(sequence(moveTo(918, 236, 0.8f), moveTo(167, 428, 0.8f), moveTo(147, 428, 0.1f),moveTo(167, 428, 0.2f), alpha(0f)));
				}
				if(index == 7)
				{
					correct2.addAction(sequence(moveTo(516,303, 0.8f), moveTo(1179, 100, 0.8f), moveTo(1159, 100, 0.1f),moveTo(1179, 100, 0.2f), alpha(0f)));
				}
				// The draggable piece is hidden, spends 1.81 s moving to a point far above the
				// stage as a delay, then jumps to the same tray spot as its display copy and
				// becomes visible, while that copy is still in its final 0.2 s step.
				if(index == 0)
				{
					correct.addAction(sequence(alpha(0f), moveTo(509, 2591, 1.81f),moveTo(1132,400), alpha(1f)));
				}
				if(index == 1)
				{
					correct.addAction(sequence(alpha(0f), moveTo(509, 2591, 1.81f),moveTo(1380,100), alpha(1f)));
				}
				if(index == 2)
				{
					correct.addAction(sequence(alpha(0f), moveTo(509, 2591, 1.81f),moveTo(0,100), alpha(1f)));
				}
				if(index == 3)
				{
					correct.addAction(sequence(alpha(0f), moveTo(509, 2591, 1.81f),moveTo(12, 237), alpha(1f)));
				}
				if(index == 4)
				{
					correct.addAction(sequence(alpha(0f), moveTo(509, 2591, 1.81f),moveTo(1344, 300), alpha(1f)));
				}
				if(index == 5)
				{
					correct.addAction(sequence(alpha(0f), moveTo(509, 2591, 1.81f),moveTo(285, 100), alpha(1f)));
				}
				if(index == 6)
				{
					correct.addAction(sequence(alpha(0f), moveTo(509, 2591, 1.81f),moveTo(167, 428), alpha(1f)));
				}
				if(index == 7)
				{
					correct.addAction(sequence(alpha(0f), moveTo(509, 2591, 1.81f),moveTo(1179, 100), alpha(1f)));
				}
				// These boundaries are what overlaps() tests in touchUp.
				correct.setRectangleBoundary();
				correct2.setRectangleBoundary();
			
				carpartList.add(correct);
				correct.addListener(new InputListener(){

					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						// Placed pieces have dragable set to false, and returning false also stops
						// drag and up events reaching this listener.
						if(!correct.dragable)
							return false;
						// offset is the touch point inside the piece, original is the same point
						// in stage coordinates, so original minus offset is the piece's position
						// at grab time.
						correct.offsetX = x;
						correct.offsetY = y;
						correct.originalX = event.getStageX();
						correct.originalY = event.getStageY();
						
						// Keeps the piece inside the stage width, above y = 120 and below the top
						// edge h.
						if(correct.getX() < 0)
							correct.setX(0);
						if((correct.getX() + correct.getWidth()) > w)
							correct.setX(w - correct.getWidth());
						if(correct.getY() < 120)
							correct.setY(120);
						if((correct.getY() + correct.getHeight()) > h)
							correct.setY(h - correct.getHeight());
						
						return true;
					}

					@Override
					public void touchDragged(InputEvent event, float x, float y,
							int pointer) {
						if(!correct.dragable)
							return;
						
						// Moving by the current local touch minus the grab offset keeps the
						// grabbed point under the finger; grabbed at x = 30, an event at x = 42
						// moves the piece 12 px right.
						correct.moveBy(x - correct.offsetX, y - correct.offsetY);
						correct.addAction(scaleTo(1.1f, 1.1f));
						correct.toFront();
						
						if(correct.getX() < 0)
							correct.setX(0);
						if((correct.getX() + correct.getWidth()) > w)
							correct.setX(w - correct.getWidth());
						if(correct.getY() < 120)
							correct.setY(120);
						if((correct.getY() + correct.getHeight()) > h)
							correct.setY(h - correct.getHeight());	
					}

					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						overForce = false;
						// Slots are checked in list order, and the first overlapping slot whose
						// index matches ends the handler.
						for(Siluette siluette: forceList)
						{	
							if(correct.overlaps(siluette, false))
							{
								overForce = true;
								correct.toFront();
								correct.addAction(scaleTo(1.1f, 1.1f));
								if(correct.getAnimalIndex() == siluette.getForceIndex())
								{			
									// Places the piece so its origin lands on the slot's origin:
									// for a slot at x 635 with origin 50 and a piece origin 40, x1
									// = 50 - 40 + 635 = 645; y1 is built the same way.
									float x1 = siluette.getOriginX()- correct.getOriginX() + siluette.getX();
									float y1 = siluette.getOriginY() - + correct.getOriginY() + siluette.getY();
										
									correct.dragable = false;
									click.play();
									correct.addAction(moveTo(x1, y1, 0.2f));
										
									// The slot records the piece placed on it.
									siluette.addAnimal(correct);
	
									flaglist.add(correct);
									
									// Each pass adds two stars whose random spread grows with a (a
									// = 3 gives -210..210, a = 0 gives none); the check skips the
									// burst for the last piece, whose placement triggers the
									// finale instead.
									for(int a = 0; a < 15; a++)
									{
										if(flaglist.size() < animalNameAll.length)
										{
											starV = new StarActor(star2Texture,  correct.getX() + 150, MathUtils.random(-70*a, 70*a), correct.getY() + 50, MathUtils.random(-70*a, 70*a), colors[a]);
											mainStage.addActor(starV);
											starN = new StarActor(star3Texture,  correct.getX() + 150, MathUtils.random(-70*a, 70*a), correct.getY() + 50, MathUtils.random(-70*a, 70*a), colors[a]);
											mainStage.addActor(starN);
										}
									}
									
									correct.addAction(sequence(scaleTo(1.2f, 1.2f, 0.2f), scaleTo(1f, 1f, 0.2f)));
									
									// Runs once, on the drop that places the eighth piece.
									if(flaglist.size() == animalNameAll.length)
									{
										hero2.addAction(alpha(0f));
	
										for(final HeroActor actor: carpartList)
										{									
											actor.addAction(alpha(0f));
										}
										
										for(final Siluette siluette1: forceList)
										{									
											siluette1.addAction(alpha(0f));
										}
										
										vehicleSound.play();
										// A sequence holding a single instant alpha makes
										// background2 visible at once.
										background2.addAction(sequence(alpha(1f)));
										
										String[] wheelFrameNames = new String[]{"carweel1", "carweel2"};
										// Two atlas frames shown 0.15 s each in a loop.
										wheel = new AnimatedActor();   // Создаем персонаж-аниматор
										frames2 = new TextureRegion[2];    // Массив кадров
										for (int i = 0; i < 2; i++) {
											frames2[i] = carAtlas.findRegion(wheelFrameNames[i]);
											frames2[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
										}
										framesArray2 = new Array(frames2);	
										animation2 = new Animation(0.15f, framesArray2, Animation.PlayMode.LOOP);
										wheel.setAnimation(animation2);   // Передаем анимацию
										wheel.setSize(wheel.getWidth()*0.8f, wheel.getHeight()*0.8f);
										wheel.setPosition(455, 115);
										
										// The wheel and car listeners do the same thing, so
										// tapping either replays the drive-across.
										wheel.addListener(new InputListener() {

											@Override
											public boolean touchDown(InputEvent event,
													float x, float y, int pointer,
													int button) {
												return true;
											}

											@Override
											public void touchUp(InputEvent event,
													float x, float y, int pointer,
													int button) {

												vehicleSound.play();
												// The car drives to x 1800 in 1.9 s, hides, jumps to
												// -800, reappears and returns to 400 in 1.75 s; the
												// wheel's path is the same shifted 55 px right, so
												// it stays on the car. carLoding is assigned below,
												// before any tap can run this.
												carLoding.addAction(sequence(moveTo(1800, 115, 1.9f), alpha(0f),moveTo(-800, 115), alpha(1f),moveTo(400, 115, 1.75f)));	
												wheel.addAction(sequence(moveTo(1855, 115, 1.9f),alpha(0f),moveTo(-745, 115), alpha(1f),moveTo(455, 115, 1.75f)));
												for(int a = 0; a < 3; a++)
												{	
													// Three dust puffs behind the car, each with a
													// random value up to 100*a; for a = 0 that bound is
													// 0.
													starV = new StarActor(carDustTexture,  carLoding.getX() - 310, MathUtils.random(100*a), 180, MathUtils.random(100*a));
													mainStage.addActor(starV);
												}
												
											}
											
										});

										// The car body is built after the wheel listener that
										// refers to it.
										carLoding = new HeroActor();
										carRegion = new TextureRegion((carAtlas.findRegion("car")));
										carRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
										carLoding.setTexture(carRegion);
										carLoding.setSize(carLoding.getWidth()*0.8f, carLoding.getHeight()*0.8f);
										carLoding.setPosition(400, 115);
										carLoding.addListener(new InputListener(){

											@Override
											public boolean touchDown(InputEvent event,
													float x, float y, int pointer,
													int button) {

												return true;
											}

											@Override
											public void touchUp(InputEvent event,
													float x, float y, int pointer,
													int button) {

												vehicleSound.play();
												carLoding.addAction(sequence(moveTo(1800, 115, 1.9f), alpha(0f),moveTo(-800, 115), alpha(1f),moveTo(400, 115, 1.75f)));	
												wheel.addAction(sequence(moveTo(1855, 115, 1.9f),alpha(0f),moveTo(-745, 115), alpha(1f),moveTo(455, 115, 1.75f)));
												for(int a = 0; a < 3; a++)
												{	
													starV = new StarActor(carDustTexture,  carLoding.getX() - 310, MathUtils.random(100*a), 180, MathUtils.random(100*a));
													mainStage.addActor(starV);
												}
											}
											
										});
										// The car is added before the wheel, so the wheel is drawn
										// on top.
										mainStage.addActor(carLoding);
										mainStage.addActor(wheel);
										
										// The first drive-across starts without a tap, using the
										// same paths as the tap handlers.
										carLoding.addAction(sequence(moveTo(1800, 115, 1.9f), alpha(0f),moveTo(-800, 115), alpha(1f),moveTo(400, 115, 1.75f)));	
										wheel.addAction(sequence(moveTo(1855, 115, 1.9f),alpha(0f),moveTo(-745, 115), alpha(1f),moveTo(455, 115, 1.75f)));
										for(int b = 0; b < 3; b++)
										{	
											// This first burst sits 370 px behind the car's x; the
											// tap handlers use 310.
											starV = new StarActor(carDustTexture,  carLoding.getX() - 370, MathUtils.random(100*b), 180, MathUtils.random(100*b));
											mainStage.addActor(starV);
										}	
									}
									// placed correctly: skip the return to the start position and the clamping
									return;
								}								
							}						
						}
						// A drop on a slot of the wrong index sends the piece back to its grab
						// position and 0.7 scale; a drop on no slot leaves it where it was
						// released.
						if(overForce)
						{
							correct.addAction(moveTo(correct.originalX - correct.offsetX, correct.originalY - correct.offsetY, 0.2f));
							correct.addAction(scaleTo(0.7f, 0.7f));
						}
						
						// Clamps again so a piece released near an edge stays inside the play
						// area.
						if(correct.getX() < 0)
							correct.setX(0);
						if((correct.getX() + correct.getWidth()) > w)
							correct.setX(w - correct.getWidth());
						if(correct.getY() < 120)
							correct.setY(120);
						if((correct.getY() + correct.getHeight()) > h)
							correct.setY(h - correct.getHeight());	
					}
					
				});
				
				
				// correct2 is added first, so the draggable piece is drawn above its display copy.
				mainStage.addActor(correct2);
				mainStage.addActor(correct);			
			}
			
		backTexture = game.getAssetManager().get("menu/back1.png");
		backTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Back button in the top-right area, 80 by 80, returning to the menu on release.
		back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
		back.setSize(80,80);
		back.setPosition(1420,630);
		
		back.addListener(new InputListener(){
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// The vehicle sound is stopped before leaving, because it can still be playing from the
				// finale.
				vehicleSound.stop();
				game.setScreen(new MainMenu(game));				
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				click.play();
				return true;
			}
		});

		mainStage.addActor(back);
		
		// Next button beside the back button, 80 px further right, leading to the next level.
		nextTexture = game.getAssetManager().get("menu/nextround.png");
		nextTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
		next.setSize(80,80);
		next.setPosition(1500,630);
		
		
		next.addListener(new InputListener(){
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// The screen changes only when the button reports itself as checked at touchUp.
				if(next.isChecked())
				{
					vehicleSound.stop();
					game.setScreen(new Jigsaw2(game));				
				}
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				click.play();
				return true;
			}

		});
		
		mainStage.addActor(next);
		
		// Ads are shown for as long as this screen is active.
		game.adsController.showAds(true); 
		
		// The camera uses the same width and height as the stage viewport.
		camera = new OrthographicCamera();
		camera.setToOrtho(false, h * viewWidth / viewHeight, h);
		
	}
	
	@Override
	public void update(float delta) {

		// The back key behaves like the back button: the vehicle sound is stopped, then the menu
		// is shown.
		if(Gdx.input.isKeyJustPressed(Input.Keys.BACK))
		{
			vehicleSound.stop();
			game.setScreen(new MainMenu(game));		
			
		}
		
		spawn2Timer += delta;
		// dropSound plays once, on the frame whose accumulated time passes 1.71 s. That point is just
		// before the tray pieces appear at 1.81 s.
		if(spawn2Timer - delta <= 1.71f && spawn2Timer > 1.71f) {
			dropSound.play(1f);
		}
		// Scrolling runs only once every piece is placed.
		if(flaglist.size() == animalNameAll.length)
        {
			// Each frame subtracts 2 + delta; at delta 0.016 that is 2.016 per frame, so about 794
			// frames pass before time drops below -1600 and resets to 0.
			time -= (delta + 2.0f);
			if(time < -1600)
				time = 0;
			background2.setPosition(time, 0);		
		}
	}
	
	@Override
	public void dispose() {

		// Actors are destroyed and the lists cleared before the stage is disposed.
		background.destroy();
		back.remove();
		for(HeroCorrect correct: carpartList)
		{
			correct.destroy();
		}
		carpartList.clear();
		for(Siluette siluette: forceList)
		{
			siluette.destroy();
		}
		forceList.clear();
		for(HeroCorrect correct: flaglist)
		{
			correct.destroy();
		}
		flaglist.clear();
		
		// Only the two atlases loaded in show() are unloaded; the sounds and other textures
		// fetched with get() stay in the asset manager.
		game.getAssetManager().unload("1slide/1atlas.atlas");
		game.getAssetManager().unload("anim/1carAtlas.atlas");
		mainStage.dispose();
	
		// spareTexture is never loaded in show(), so it is disposed only when it is set.
		if(spareTexture != null)
			spareTexture.dispose();
	}
	
	@Override
	public boolean scrolled(float amountX, float amountY) {
		// Scroll input is not consumed.
		return false;
	}

}
