/*
 * One puzzle level as a libGDX screen: the player rebuilds a car from seven parts, then watches it
 * drive. show() loads two atlases and builds the stage: a background, a faint hint image, seven
 * invisible target outlines, and for each part a copy that flies from its built spot to a scatter
 * spot before a draggable twin takes its place. Dropping a part on the outline with the matching
 * index snaps and locks it in flaglist. When flaglist holds all seven, the puzzle fades and a car
 * with a looping wheel drives off and back on each tap. update() and dispose() read the same
 * lists.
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

public class Jigsaw37 extends BaseScreen {

	private StarActor starN , starV;
	private Siluette siluette;

	private OrthographicCamera camera;

	private ImageButton back , next;
	/**
	 * Seconds since show() began; update() uses it to fire the delayed drop sound exactly once.
	 */
	private float spawnTimer;

	private HeroActor background ,hero2 ,background2;
	private AnimatedActor weel;
	private TextureRegion hero2Region;
	private TextureRegion siluetteRegion;
	private   TextureRegion toyRegion;
	private TextureRegion[] frames2;
	private Array  framesArray2;
	private   Sound dropSound;

	/**
	 * Star tints indexed by the 15-pass loop in touchUp, so this array must hold at least 15
	 * entries.
	 */
	private Color[] colors;

	private HeroActor carLoding;


	private Texture spareTexture,carDustTexture, star2Texture , star3Texture ,background2Texture;

	private TextureRegion carRegion ;


	/**
	 * Kept as a field only because the part-building loop uses it as its counter; it equals 7 once
	 * show() returns.
	 */
	int currentIndex;
	private Texture backgroundTexture;
	private Texture nextTexture;
	private Texture backTexture;


	private  Sound click;

	private   TextureAtlas atlas , carAtlas;
	private Animation animation2;


	private  Sound vehicleSound;

	/**
	 * Horizontal offset of background2; it goes negative as the backdrop scrolls and wraps to 0
	 * past -1600.
	 */
	private float time;


	private final CarJigsaw game;
	private String[] animalNameAll;
	/**
	 * Parts already snapped into place; its size reaching animalNameAll.length (7) is the
	 * completion test in both touchUp and update().
	 */
	private ArrayList<HeroCorrect> flaglist;
	/**
	 * Shared by every part's listener and reset at the start of each touchUp; true means the
	 * released part touched at least one outline.
	 */
	boolean overForce;
	/**
	 * Every draggable part, placed or not, so completion can fade them all and dispose() can
	 * destroy them.
	 */
	private  ArrayList <HeroCorrect> carpartList;
	private  ArrayList <Siluette> forceList;

	public Jigsaw37(CarJigsaw game) {
		super(game);
		this.game = game;
		// Actors and assets are not built here but in show(), which loads the atlases they need.
		create();
	}


	@Override
	public void show() {

		game.getAssetManager().load("anim/37carAtlas.atlas", TextureAtlas.class);
		game.getAssetManager().load("1slide/37atlas.atlas", TextureAtlas.class);

		// Blocks until both atlases are loaded, so the get() calls below can read them straight
		// away.
		game.getAssetManager().finishLoading();

		// Width is scaled so width:height equals viewWidth:viewHeight at height h; the fixed
		// coordinates used below are in this space.
		mainStage = new Stage(new FitViewport(((viewWidth * h) / viewHeight), h));
		Gdx.input.setInputProcessor(mainStage);
		// Catch the back key
		Gdx.input.setCatchKey(Input.Keys.BACK, true);		


		click = game.getAssetManager().get("sounds/hlop.ogg");
		 vehicleSound = game.getAssetManager().get("sounds/motovoice.ogg");

		dropSound= game.getAssetManager().get("sounds/drop.ogg");
		// Played at volume zero here; the audible play comes from update() once 1.71 s have
		// passed.
		dropSound.play(0);

		//Установка фона
		background = new HeroActor();
		backgroundTexture = game.getAssetManager().get("background/backgr1.png");
		backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		background.setTexture(backgroundTexture);
		background.setSize(w, h);
		background.setPosition(0,0);
		mainStage.addActor(background);

		//Установка фона
		background2 = new HeroActor();
		background2Texture = game.getAssetManager().get("background/backgr5.png");
		background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		background2.setTexture(background2Texture);
		// Starts fully transparent and is only revealed when the last part is placed; update()
		// then scrolls it.
		background2.addAction(Actions.alpha((0)));
		mainStage.addActor(background2);

		//emiter stars
		star2Texture = game.getAssetManager().get("menu/star2.png");
		star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		star3Texture = game.getAssetManager().get("menu/star3.png");
		star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
		carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		colors = new Color[]{Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY, Color.WHITE, Color.SKY,  Color.WHITE, Color.SKY, Color.WHITE};



		atlas = game.getAssetManager().get("1slide/37atlas.atlas");
		carAtlas = game.getAssetManager().get("anim/37carAtlas.atlas");


		//Инитиализация текстуры машины-подсказки
		hero2 = new HeroActor();
		hero2Region = atlas.findRegion("hero2");
		hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		hero2.setTexture(hero2Region);

		// Centred horizontally, then shifted 5 units left, with its bottom at y = 100.
		hero2.setPosition(w/2f - hero2.getWidth()/2 - 5, 100  );
		mainStage.addActor(hero2);


		String[] forceNames = {"a11", "a12", "a13", "a14", "a15", "a16" , "a17"};
		forceList = new ArrayList<Siluette>();
		//Инитиализация силуэтов деталей
		for (int i2 = 0; i2 < 7; i2++) {

			siluette = new Siluette(forceNames[i2]);

			siluetteRegion = atlas.findRegion(forceNames[i2]);
			siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			siluette.setTexture(siluetteRegion);
			siluette.setOriginCenter();
			siluette.setRectangleBoundary();

			// Outlines stay invisible but still take part in the overlap test in touchUp, so only
			// their position and size matter.
			siluette.addAction(Actions.alpha(0));
			// These seven positions must match the start positions of correct1 below, or the
			// fly-out would not begin from the assembled car.
			if (i2 == 0) {siluette.setPosition(685, 180);}
			if (i2 == 1) {siluette.setPosition(445, 351); }
			if (i2 == 2) { siluette.setPosition(853, 175 );}
			if (i2 == 3) {siluette.setPosition(924, 119 );}
			if (i2 == 4) {siluette.setPosition(738, 344); }
			if (i2 == 5) {siluette.setPosition(456, 120 );}
			if (i2 == 6) {siluette.setPosition(803, 191 );}

			forceList.add(siluette);
			mainStage.addActor(siluette);
		}


		animalNameAll = new String[]{"a11", "a12", "a13", "a14", "a15", "a16", "a17" };
		flaglist = new ArrayList<HeroCorrect>();
		carpartList = new ArrayList<HeroCorrect>();

		//Инитиализация деталей машины
		for (currentIndex = 0; currentIndex < animalNameAll.length; currentIndex++) {

			// Final so the listener below can capture it; toy is the part the player drags, while
			// correct1 only plays the opening fly-out.
			final HeroCorrect toy = new HeroCorrect(animalNameAll[currentIndex]);
			HeroCorrect correct1 = new HeroCorrect(animalNameAll[currentIndex]);

			toyRegion = atlas.findRegion(animalNameAll[currentIndex]);
			toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			correct1.setTexture(toyRegion);
			correct1.setOriginCenter();

			toy.setTexture(toyRegion);
			toy.setSize(toy.getWidth(), toy.getHeight());
			toy.setOriginCenter();



			if (currentIndex == 0){ correct1.setPosition(685, 180 );}
			if (currentIndex == 1){ correct1.setPosition(445, 351 ); }
			if (currentIndex == 2){ correct1.setPosition( 853, 175 );}
			if (currentIndex == 3){ correct1.setPosition(924, 119 );}
			if (currentIndex == 4){ correct1.setPosition(738, 344 ); }
			if (currentIndex == 5){ correct1.setPosition(456, 120 );}
			if (currentIndex == 6){ correct1.setPosition(803, 191 );}

			// Each sequence holds still for 0.8 s, flies 0.8 s to the part's scatter spot, bounces
			// 20 units over 0.3 s, and then vanishes, 1.9 s in total.
			if (currentIndex == 0){
				correct1.addAction(Actions.sequence(Actions.moveTo(685, 180, 0.8f), Actions.moveTo(1372, 110, 0.8f),Actions.moveTo(1352, 110, 0.1f), Actions.moveTo(1372, 110, 0.2f), Actions.alpha(0)));
			}
			if (currentIndex == 1){
				correct1.addAction(Actions.sequence(Actions.moveTo(445, 351, 0.8f), Actions.moveTo(1031, 589, 0.8f), Actions.moveTo(1011, 589, 0.1f), Actions.moveTo(1031, 589, 0.2f), Actions.alpha(0)));
			}
			if (currentIndex == 2){
				correct1.addAction(Actions.sequence(Actions.moveTo(853, 175, 0.8f), Actions.moveTo(0, 102, 0.8f),Actions.moveTo(20, 102, 0.1f), Actions.moveTo(0, 102, 0.2f), Actions.alpha(0)));
			}
			if (currentIndex == 3){
				correct1.addAction(Actions.sequence(Actions.moveTo(924, 119, 0.8f), Actions.moveTo(1380, 360, 0.8f), Actions.moveTo(1360, 360, 0.1f),Actions.moveTo(1380, 360, 0.2f),Actions.alpha(0)));
			}
			if (currentIndex == 4){
				correct1.addAction(Actions.sequence(Actions.moveTo(738, 344, 0.8f), Actions.moveTo(491, 541, 0.8f), Actions.moveTo(471, 541, 0.1f),Actions.moveTo(491, 541, 0.2f), Actions.alpha(0)));
			}
			if (currentIndex == 5){
				correct1.addAction(Actions.sequence(Actions.moveTo(456, 120, 0.8f), Actions.moveTo(0, 448, 0.8f), Actions.moveTo(20, 448, 0.1f),Actions.moveTo(0, 448, 0.2f), Actions.alpha(0)));
			}
			if (currentIndex == 6){
				correct1.addAction(Actions.sequence(Actions.moveTo(803, 191, 0.8f), Actions.moveTo(238, 110, 0.8f), Actions.moveTo(218, 110, 0.1f),Actions.moveTo(238, 110, 0.2f), Actions.alpha(0)));
			}


			// The 1.81 s move to a far off-screen point while transparent acts as a delay; the toy
			// then jumps to the same scatter spot correct1 reaches and appears just before
			// correct1 fades at 1.9 s.
			if (currentIndex == 0){
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509,  2591, 1.81f),Actions.moveTo(1372, 110), Actions.alpha(1)));
			}
			if (currentIndex == 1){
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509,  2591, 1.81f),Actions.moveTo(1031, 589), Actions.alpha(1)));
			}
			if (currentIndex == 2){
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509,  2591, 1.81f),Actions.moveTo(0, 102), Actions.alpha(1)));
				}
			if (currentIndex == 3) {
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509,  2591, 1.81f),Actions.moveTo(1380, 360), Actions.alpha(1)));
			}
			if (currentIndex == 4){
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509,  2591, 1.81f),Actions.moveTo(491, 541), Actions.alpha(1)));
			}
			if (currentIndex == 5)
			{
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509,  2591, 1.81f),Actions.moveTo(0, 448), Actions.alpha(1)));
				}

			if (currentIndex == 6)
			{
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509,  2591, 1.81f),Actions.moveTo(238, 110), Actions.alpha(1)));
				}






			toy.setRectangleBoundary();
			correct1.setRectangleBoundary();

			carpartList.add(toy);
			//set handlers actions
			toy.addListener(new InputListener() {
				// когда нажимаем
				public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
					// Locked (already placed) parts return false, so they receive no drag or
					// release events.
					if(!toy.dragable) return false;
					// The touch point in the actor's own coordinates is kept so dragging keeps
					// that same point under the finger.
					toy.offsetY = y;
					toy.offsetX = x;
					// Stage coordinates of the press; together with the offset this gives the
					// actor's position at press time, used later to send it back.
					toy.originalX = event.getStageX();
					toy.originalY = event.getStageY();


					// клип актера для выхода за поле
					if (toy.getX() < 0) {
						toy.setX(0);
					}
					if (toy.getX() + toy.getWidth() > w) {
						toy.setX(w - toy.getWidth());
					}
					// Parts are kept above y = 120 and inside the w by h stage on every press,
					// drag and release.
					if (toy.getY() < 120) {
						toy.setY(120);
					}
					if (toy.getY() + toy.getHeight() > h) {
						toy.setY(h - toy.getHeight());
					}
					// Always return true or touchDown event wont fire
					// for other inputs!
					return true;
				}
				// когда перетаскиваем
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					if(!toy.dragable) return;
					// x and y are local, so their difference from the grab offset is how far the
					// finger moved; grabbed at (30,40) with x now 40 gives moveBy(10, 0).
					toy.moveBy(x - toy.offsetX, y - toy.offsetY);
					// Enlarges the part while held, and toFront draws it over every other actor.
					toy.addAction(Actions.scaleTo(1.1f,1.1f));
					toy.toFront();
					//clip actor close the field
					if (toy.getX() < 0) {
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
				// когда отпускаем
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					overForce = false;
					// Scans every outline; a wrong outline only sets overForce, and the scan goes
					// on in case another overlapping outline matches.
					for(Siluette siluette : forceList){

						if (toy.overlaps(siluette, false)) {
							overForce = true;
							toy.toFront();
							toy.addAction(Actions.scaleTo(1.1f, 1.1f));

							// Matching depends on a part and an outline built from the same name
							// reporting equal indexes.
							if (toy.getAnimalIndex() == siluette.getForceIndex()) {
								// Aligns the two centres: outline origin plus outline position
								// minus part origin; with the outline at (685,180) and equal
								// origins of (50,40), the part moves to (685,180).
								float x1 = siluette.getOriginX() - toy.getOriginX() + siluette.getX();
								float y1 = siluette.getOriginY() - toy.getOriginY() + siluette.getY();
								// Clearing dragable makes the next touchDown return false, so a
								// placed part can never be moved again.
								toy.dragable = false;

								click.play();

								toy.addAction(Actions.moveTo(x1, y1, 0.2f));
								siluette.addAnimal(toy);
								flaglist.add(toy);

								for(int i = 0; i < 15; i++) {
									// The random range widens with each pass: 0 for i = 0, and
									// -980 to 980 for i = 14.
									final int up = -70 * i;
									final int down = 70 * i;

									// Stars appear for every placement except the last one, which
									// gets the car scene instead; each pass adds two, 30 per
									// placement.
									if (flaglist.size() < animalNameAll.length) {
										starV = new StarActor(star2Texture, toy.getX() + 150 , MathUtils.random(up , down), toy.getY()+50 , MathUtils.random(up , down), colors[i]);
										mainStage.addActor(starV);
										starN = new StarActor(star3Texture, toy.getX() + 150 , MathUtils.random(up , down), toy.getY()+50 , MathUtils.random(up , down), colors[i]);
										mainStage.addActor(starN);
									}
								}

								toy.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1, 1, 0.2f)));

								// Last part placed: fade the hint, parts and outlines, play the
								// engine sound, reveal the scrolling backdrop and build the car
								// scene.
								if (flaglist.size() == animalNameAll.length) {
									hero2.addAction(Actions.alpha(0));

									for (HeroActor part : carpartList) {
										part.addAction(Actions.alpha(0));
									}
									for (Siluette force : forceList) {
										force.addAction(Actions.alpha(0));
									}
									vehicleSound.play();

									background2.addAction(Actions.sequence(Actions.alpha(1)));

									String [] weelNames = {"carweel1", "carweel2"};
									weel = new AnimatedActor();
									frames2 = new TextureRegion[2];
									for (int i2 = 0; i2 < 2; i2++) {
										frames2[i2] = carAtlas.findRegion(weelNames[i2]);
										frames2[i2].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
									}
									framesArray2 = new Array(frames2);
									// Two wheel frames alternating every 0.15 s, looping for as
									// long as the wheel is on stage.
									animation2 = new Animation(0.15f, framesArray2, Animation.PlayMode.LOOP);
									weel.setAnimation(animation2);
									weel.setPosition(400 , 120);
									weel.addListener(new InputListener() {
										// когда отпускаем
										public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

												vehicleSound.play();

												// Drives right to x = 1800 in 1.9 s, hides, jumps to
												// x = -800, shows and drives back to x = 400 in 1.75
												// s; the wheel runs the same path 15 units lower so
												// the two move as one.
												carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 135, 1.9f), Actions.alpha(0),Actions.moveTo(-800, 135), Actions.alpha(1),Actions.moveTo(400, 135, 1.75f)));
												weel.addAction(Actions.sequence(Actions.moveTo(1800, 120, 1.9f), Actions.alpha(0),Actions.moveTo(-800, 120), Actions.alpha(1),Actions.moveTo(400, 120, 1.75f)));

												for(int i = 0; i < 3; i++) {
													final int up = 100 * i;
													// Three dust puffs just behind the car;
													// MathUtils.random(int) gives 0 to up inclusive, so
													// the range grows 0, 100, 200.
													starV = new StarActor(carDustTexture, carLoding.getX() - 310 , MathUtils.random( up ), 280 , MathUtils.random( up ));
													mainStage.addActor(starV);
												}
										}
										// когда нажимаем
										public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
											// Returning true is what lets this actor receive the
											// touchUp above.
											return true;
										}
									});
									carLoding = new HeroActor();
									carRegion = new TextureRegion(carAtlas.findRegion("car"));
									carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
									carLoding.setTexture(carRegion);
									carLoding.setPosition(400 , 135);

									carLoding.addListener(new InputListener() {
										// когда отпускаем
										public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

											vehicleSound.play();

											carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 135, 1.9f), Actions.alpha(0),Actions.moveTo(-800, 135), Actions.alpha(1),Actions.moveTo(400, 135, 1.75f)));
											weel.addAction(Actions.sequence(Actions.moveTo(1800, 120, 1.9f), Actions.alpha(0),Actions.moveTo(-800, 120), Actions.alpha(1),Actions.moveTo(400, 120, 1.75f)));

											for(int i = 0; i < 3; i++) {
												final int up = 100 * i;
												starV = new StarActor(carDustTexture, carLoding.getX() - 310 , MathUtils.random( up ), 280 , MathUtils.random( up ));
												mainStage.addActor(starV);
											}
										}
										// когда нажимаем
										public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
											return true;
										}
									});
									// Added before the car, so the car is drawn over the wheel.
									mainStage.addActor(weel);
									mainStage.addActor(carLoding);

									// The first drive starts automatically and takes 2.9 s on the
									// way out, longer than the 1.9 s used when the player taps.
									carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 135, 2.9f), Actions.alpha(0),Actions.moveTo(-800, 135), Actions.alpha(1),Actions.moveTo(400, 135, 1.75f)));
									weel.addAction(Actions.sequence(Actions.moveTo(1800, 120, 2.9f), Actions.alpha(0),Actions.moveTo(-800, 120), Actions.alpha(1),Actions.moveTo(400, 120, 1.75f)));

									for(int i = 0; i < 3; i++) {
										final int up = 100 * i;
										starV = new StarActor(carDustTexture, carLoding.getX() - 370 , MathUtils.random( up ), 180 , MathUtils.random( up ));
										mainStage.addActor(starV);
									}

								}

								// Leaves the listener so a placed part skips the snap-back and
								// clamping below.
								return;
							}

						}

					}
					if (overForce) {
							// Touched only wrong outlines: originalX minus offsetX is the actor's
							// position at press time, so pressing at (600,300) with offset (30,40)
							// sends it back to (570,260).
							toy.addAction(Actions.moveTo((toy.originalX - toy.offsetX), (toy.originalY - toy.offsetY), 0.2f));
							toy.addAction(Actions.scaleTo(1f,1f));
						}

						// clip actor close the field
						if (toy.getX() < 0) {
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





			// correct1 is added first, so the draggable toy is drawn on top of it.
			mainStage.addActor(correct1 );
			mainStage.addActor(toy);
		}

        //add btn back
		 backTexture = game.getAssetManager().get("menu/back1.png");
		backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
		back.setSize(80,80);
		back.setPosition(1420, 630);
		back.addListener(new InputListener() {
			// когда отпускаем
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				vehicleSound.stop();
				// The vehicle sound is stopped before switching, since it may still be playing
				// from the car scene.
				game.setScreen(new MainMenu(game));// Основной класс, а не BaseScreen

			}

			// когда нажимаем
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true from touchDown is what lets this button receive touchUp.
				click.play();
				return true;
			}
		});
		mainStage.addActor(back);


		//add btn next
		nextTexture = game.getAssetManager().get("menu/nextround.png");
		nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
		next.setSize(80,80);
		next.setPosition(1500, 630);
		next.addListener(new InputListener() {
			// когда отпускаем
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The screen only moves on to the next level while the button reports itself
				// checked.
				if(next.isChecked()) {
					vehicleSound.stop();
					game.setScreen(new Jigsaw38(game));// Основной класс, а не BaseScreen
				}

			}

			// когда нажимаем
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				click.play();
				return true;
			}
		});
		mainStage.addActor(next);


		game.adsController.showAds(true);
		camera = new OrthographicCamera();
		camera.setToOrtho(false, (viewWidth * h) / viewHeight, h);
		spawnTimer = 0;
		time = 0;

	}


	@Override
	public void update(float dt) {
		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
			vehicleSound.stop();
			game.setScreen(new MainMenu(game));// Основной класс, а не BaseScreen
		}

		spawnTimer += dt;
		// The sound plays once, on the frame whose accumulated time passes 1.71 s, however long
		// that frame is.
		if (spawnTimer - dt <= 1.71f && spawnTimer > 1.71f) {
			dropSound.play(1);
			}

		// Runs every frame after completion, not only once.
		if (flaglist.size() == animalNameAll.length){ // all parts placed
            // The backdrop moves left by 2 units plus dt each frame; at 60 fps that is about 2.017
            // a frame, so it wraps after about 800 frames, roughly 13 s.
            time -= dt + 2;
			if(time < -1600)
				time = 0;
			background2.setPosition(time,0);
		}

	}



	@Override
	public void dispose() {
		// dispose of the screen's own resources

		background.destroy();

		back.remove();

		// Placed parts are in both carpartList and flaglist, so both lists are emptied after their
		// actors are destroyed.
		for (HeroCorrect part : carpartList) {
			part.destroy();
		}
		carpartList.clear();

		for (Siluette force : forceList) {
			force.destroy();
		}
		forceList.clear();

		for (HeroCorrect part : flaglist) {
			part.destroy();
		}
		flaglist.clear();

		// Unloads only the two atlases that show() loaded; the shared textures and sounds stay in
		// the asset manager.
		game.getAssetManager().unload("1slide/37atlas.atlas");game.getAssetManager().unload("anim/37carAtlas.atlas");
		mainStage.dispose();
		if (spareTexture != null) {
			spareTexture.dispose();
		}
	}

	@Override
	public boolean scrolled(float x, float y) {
		// Returning false reports the scroll as not handled, so the event passes on.
		return false;

	}


	}
