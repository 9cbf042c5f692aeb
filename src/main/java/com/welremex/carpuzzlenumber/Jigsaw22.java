/*
 * Runs one car jigsaw level: it loads two atlases, places eight invisible silhouette targets, and
 * creates eight draggable pieces, each with a hint copy that slides from the piece's target to its
 * start. A piece is dragged within clamped screen bounds. On release, the piece's listener tests
 * it for overlap against the silhouettes and snaps it into the one with a matching index,
 * recording it in flaglist. When flaglist reaches eight, the puzzle is hidden, a second background
 * fades in and scrolls, and a car with an animated wheel drives across and can be tapped to drive
 * again. update scrolls that background and plays a delayed drop sound, dispose destroys actors
 * and unloads both atlases, and the buttons lead to MainMenu or Jigsaw23.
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

public class Jigsaw22 extends BaseScreen {
	
	private final CarJigsaw game;
	private AnimatedActor weel;
	private HeroActor carLoding,background,background2,hero,hero2,comm;
	private Siluette siluette;
	private StarActor starN,starV;
	private TextureAtlas atlas,carAtlas;
	private Texture backTexture,nextTexture,backgroundTexture,
			star2Texture,star3Texture,carDustTexture,spareTexture,background2Texture;
	private TextureRegion carRegion,siluetteRegion,toyRegion,hero2Region;
	/**
	 * Holds only the draggable pieces; the hint copies are added to the stage but kept in no list.
	 */
	private ArrayList<HeroCorrect> carpartList;
	/**
	 * Pieces that were snapped into their matching silhouette. A snapped piece stops accepting
	 * touches, so each piece is added at most once, and a size equal to animalNameAll.length means
	 * the puzzle is complete.
	 */
	private ArrayList<HeroCorrect> flaglist;
	/**
	 * Silhouette targets, searched in list order on every release of a piece.
	 */
	private ArrayList<Siluette> forceList;
	private Sound click,vehicleSound,dropSound;
	private ImageButton back,next;
	private OrthographicCamera camera;
	private String [] animalNameAll;
	/**
	 * Indexed by the star loop counter from 0 to 14, so this array must keep at least 15 entries.
	 */
	private Color[] colors;
	/**
	 * time is the horizontal offset of background2 once the puzzle is complete; spawnTimer
	 * accumulates the seconds of update calls since show.
	 */
	private float time,spawnTimer;
	/**
	 * Set in each piece's touchUp when the piece overlaps any silhouette, whether it matches or
	 * not; it decides whether the piece springs back.
	 */
	boolean overForce;
	/**
	 * The listeners capture the final local toy rather than this field, which equals 8 once the
	 * loop below ends.
	 */
	int currentIndex;// текущий индекс массива 
	private TextureRegion[] wheelFrames;
	private Array wheelFrameArray;
	private Animation wheelAnimation;
	
	
	/**
	 * Stores the game before create() so that the rest of the screen can reach its asset manager.
	 */
	public Jigsaw22(CarJigsaw game) {
		super(game);
		this.game = game;
		create();
		}
	
	@Override
	public void show() {
		
		// finishLoading blocks until both atlases are loaded, so the get calls on them further
		// down cannot fail for lack of loading.
		game.getAssetManager().load("anim/22carAtlas.atlas", TextureAtlas.class);
		game.getAssetManager().load("1slide/22atlas.atlas", TextureAtlas.class);
		game.getAssetManager().finishLoading();

		// World height is h, and the width is scaled by viewWidth/viewHeight so the FitViewport
		// keeps that aspect ratio.
		mainStage = new Stage(new FitViewport(h * viewWidth / viewHeight, h));
        Gdx.input.setInputProcessor(mainStage);
        // Catching BACK keeps the Android back key from leaving the app, so update can handle it
        // by returning to MainMenu.
        Gdx.input.setCatchKey(Input.Keys.BACK,true);
        
        // These sounds and the textures fetched below are not queued here; AssetManager.get throws
        // if they were not loaded beforehand.
        click = game.getAssetManager().get("sounds/hlop.ogg");
        vehicleSound=game.getAssetManager().get("sounds/menu22.ogg");
        dropSound = game.getAssetManager().get("sounds/drop.ogg");
        // Played at volume 0 here; update plays it again at full volume after 1.71 s.
        dropSound.play(0);

		background = new HeroActor();
		backgroundTexture = game.getAssetManager().get("background/backgr1.png");
		backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		background.setTexture(backgroundTexture);
		background.setSize(w, h);
		background.setPosition(0, 0);
		mainStage.addActor(background);

		background2 = new HeroActor();
		background2Texture = game.getAssetManager().get("background/backgr9.png");
		background2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		background2.setTexture(background2Texture);
		// background2 starts fully transparent and is only revealed and scrolled after every piece
		// is placed.
		background2.addAction(Actions.alpha(0));
		mainStage.addActor(background2);

		star2Texture = game.getAssetManager().get("menu/star2.png");
		star2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		star3Texture = game.getAssetManager().get("menu/star3.png");
		star3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		carDustTexture = game.getAssetManager().get("menu/car_dust1.png");
		carDustTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Alternating white and sky colors, one for each of the 15 stars spawned per side on a
		// correct placement.
		colors= new Color[]{Color.WHITE,Color.SKY,Color.WHITE,Color.SKY,Color.WHITE,Color.SKY,
		        Color.WHITE,Color.SKY,Color.WHITE,Color.SKY,Color.WHITE,Color.SKY,
                Color.WHITE,Color.SKY,Color.WHITE};

		atlas = game.getAssetManager().get("1slide/22atlas.atlas");
		carAtlas=game.getAssetManager().get("anim/22carAtlas.atlas");

		hero2 = new HeroActor();
		hero2Region = atlas.findRegion("hero2");
		hero2Region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		hero2.setTexture(hero2Region);
		// Centered horizontally, shifted 5 px left, at height 150.
		hero2.setPosition(w / 2f - hero2.getWidth() / 2 - 5, 150);
		mainStage.addActor(hero2);

		//создание силуеток для проверки правильного решения головоломки
		String [] siluetteNames = {"a11","a12","a13","a14","a15","a16","a17","a18"};
		//добавление данных в контейнер для дальнейшей проверки
		forceList = new ArrayList<>();

		 // The eight positions here must stay identical to the hint copy positions below; a piece
		 // is matched to a silhouette by index, not by position.
		 for (int i=0; i<8; i++) {

			siluette = new Siluette(siluetteNames[i]);

			siluetteRegion = atlas.findRegion(siluetteNames[i]);
			siluetteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

			siluette.setTexture(siluetteRegion);
			siluette.setOriginCenter();
			siluette.setRectangleBoundary();
			// Silhouettes stay invisible and act only as overlap targets and containers for placed
			// pieces.
			siluette.addAction(Actions.alpha(0));

			if (i==0) {
				siluette.setPosition(505,168);
			}
			if (i==1) {
				siluette.setPosition(504,294);
			}
			if (i==2) {
				siluette.setPosition(666,180);
			}
			if (i==3) {
				siluette.setPosition(795,201);
			}
			if (i==4) {
				siluette.setPosition(963,167);
			}
			if (i==5) {
				siluette.setPosition(394,170);
			}
			if (i==6) {
				siluette.setPosition(653,273);
			}
			if (i==7) {
				siluette.setPosition(509,257);
			}
			forceList.add(siluette);
			mainStage.addActor(siluette);

		}

		//определяем список фигур
		animalNameAll = new String[]{"a11","a12","a13","a14","a15","a16","a17","a18"};


		//добавление данных в контейнер для дальнейшей проверки
		flaglist = new ArrayList<>();
		carpartList = new ArrayList<>();

		//////////////////////////////////////////////////////////////////////////////////////////////
		for (currentIndex=0; currentIndex<animalNameAll.length; currentIndex++) {

			// toy is the piece the player drags; correct is a same-texture hint copy that shows
			// where the piece goes and then fades.
			final HeroCorrect toy = new HeroCorrect(animalNameAll[currentIndex]);

			final HeroCorrect correct = new HeroCorrect(animalNameAll[currentIndex]);

			toyRegion = atlas.findRegion(animalNameAll[currentIndex]);
			toyRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

			correct.setTexture(toyRegion);
			correct.setOriginCenter();

			toy.setTexture(toyRegion);
			toy.setSize(toy.getWidth(), toy.getHeight());
			toy.setOriginCenter();

			//позиция вспомогательной текстуры
			if (currentIndex == 0) {
				// Starts each hint copy exactly on its silhouette so the animation below begins
				// from the target.
				correct.setPosition(505,168);
			}
			if (currentIndex == 1) {
				correct.setPosition(504,294);
			}
			if (currentIndex == 2) {
				correct.setPosition(666,180);
			}
			if (currentIndex == 3) {
				correct.setPosition(795,201);
			}
			if (currentIndex == 4) {
				correct.setPosition(963,167);
			}
			if (currentIndex == 5) {
				correct.setPosition(394,170);
			}
			if (currentIndex == 6) {
				correct.setPosition(653,273);
			}
			if (currentIndex == 7) {
				correct.setPosition(509,257);
			}

			//анимация перемещения вспомогательной текстуры
			if (currentIndex == 0) {
				// The first moveTo goes to where the copy already stands, so it acts as a 0.8 s
				// pause. The copy then slides 0.8 s to the piece's start, is nudged 20 px and back
				// over 0.3 s, and fades, for a total of 1.9 s.
				correct.addAction(Actions.sequence(Actions.moveTo(505,168,0.8f),
						Actions.moveTo(1414,387,0.8f),Actions.moveTo(1394,387,0.1f),
						Actions.moveTo(1414,387,0.2f),Actions.alpha(0)));
			}
			if (currentIndex == 1) {
				correct.addAction(Actions.sequence(Actions.moveTo(504,294,0.8f),
						Actions.moveTo(0,100,0.8f),Actions.moveTo(20,100,0.1f),
						Actions.moveTo(0,100,0.2f),Actions.alpha(0)));
			}
			if (currentIndex == 2) {
				correct.addAction(Actions.sequence(Actions.moveTo(666,180,0.8f),
						Actions.moveTo(0,578,0.8f),Actions.moveTo(20,578,0.1f),
						Actions.moveTo(0,578,0.2f),Actions.alpha(0)));
			}
			if (currentIndex == 3) {
				correct.addAction(Actions.sequence(Actions.moveTo(795,201,0.8f),
						Actions.moveTo(263,497,0.8f),Actions.moveTo(263,477,0.1f),
						Actions.moveTo(263,497,0.2f),Actions.alpha(0)));
			}
			if (currentIndex == 4) {
				correct.addAction(Actions.sequence(Actions.moveTo(963,167,0.8f),
						Actions.moveTo(46,322,0.8f),Actions.moveTo(66,322,0.1f),
						Actions.moveTo(46,322,0.2f),Actions.alpha(0)));
			}
			if (currentIndex == 5) {
				correct.addAction(Actions.sequence(Actions.moveTo(394,170,0.8f),
						Actions.moveTo(1441,100,0.8f),Actions.moveTo(1421,100,0.1f),
						Actions.moveTo(1441,100,0.2f),Actions.alpha(0)));
			}
			if (currentIndex == 6) {
				correct.addAction(Actions.sequence(Actions.moveTo(653,273,0.8f),
						Actions.moveTo(932,536,0.8f),Actions.moveTo(932,516,0.1f),
						Actions.moveTo(932,536,0.2f),Actions.alpha(0)));
			}
			if (currentIndex == 7) {
				correct.addAction(Actions.sequence(Actions.moveTo(509,257,0.8f),
						Actions.moveTo(625,558,0.8f),Actions.moveTo(625,538,0.1f),
						Actions.moveTo(625,558,0.2f),Actions.alpha(0)));
			}

			//позиция перемещаемой фигуры
			if (currentIndex == 0) {
				// Fully transparent, the piece spends 1.81 s moving off-screen, which serves as a
				// delay. It then jumps to its start and appears while the hint copy is in its
				// final nudge, which runs from 1.6 s to 1.9 s.
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509,2591,1.81f),
						Actions.moveTo(1414,387),Actions.alpha(1)));
			}
			if (currentIndex == 1) {
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509,2591,1.81f),
						Actions.moveTo(0,100),Actions.alpha(1)));
			}
			if (currentIndex == 2) {
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509,2591,1.81f),
						Actions.moveTo(0,578),Actions.alpha(1)));
			}
			if (currentIndex == 3) {
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509,2591,1.81f),
						Actions.moveTo(263,497),Actions.alpha(1)));
			}
			if (currentIndex == 4) {
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509,2591,1.81f),
						Actions.moveTo(46,322),Actions.alpha(1)));
			}
			if (currentIndex == 5) {
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509,2591,1.81f),
						Actions.moveTo(1441,100),Actions.alpha(1)));
			}
			if (currentIndex == 6) {
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509,2591,1.81f),
						Actions.moveTo(932,536),Actions.alpha(1)));
			}
			if (currentIndex == 7) {
				toy.addAction(Actions.sequence(Actions.alpha(0),Actions.moveTo(509,2591,1.81f),
						Actions.moveTo(625,558),Actions.alpha(1)));
			}

			toy.setRectangleBoundary();
			correct.setRectangleBoundary();

			carpartList.add(toy);
			
			//обработчик перемещения фигурок
            toy.addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

					// Returning false for a placed piece means the stage sends it no drag or
					// touchUp for that touch, so touchUp needs no dragable check.
					if (!toy.dragable) return false;

					// Stores the touch point in local coordinates (the grab offset) and in stage
					// coordinates; touchUp uses both to work out where the piece stood when
					// grabbed.
					toy.offsetY = y;
					toy.offsetX = x;

					toy.originalX = event.getStageX();
					toy.originalY = event.getStageY();
					// Keeps the piece within x in [0, w - width] and y in [120, h - height]; the
					// band below 120 is never allowed.
					if (toy.getX() < 0){
						toy.setX(0);
					}
					if (toy.getX() + toy.getWidth() > w){
						toy.setX(w - toy.getWidth());
					}
					if (toy.getY() < 120){
						toy.setY(120);
					}
					if (toy.getY() + toy.getHeight() > h){
						toy.setY(h - toy.getHeight());
					}
					return true;
				}

				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) {

					if (!toy.dragable) return;

					// Moving by the difference between the current and grab local points keeps the
					// grabbed spot under the finger.
					toy.moveBy(x - toy.offsetX, y - toy.offsetY);
					// An instant scale to 1.1 is queued on every drag event while the piece is
					// held.
					toy.addAction(Actions.scaleTo(1.1f,1.1f));
					toy.toFront();
					if (toy.getX() < 0){
						toy.setX(0);
					}
					if (toy.getX() + toy.getWidth() > w){
						toy.setX(w - toy.getWidth());
					}
					if (toy.getY() < 120){
						toy.setY(120);
					}
					if (toy.getY() + toy.getHeight() > h){
						toy.setY(h - toy.getHeight());
					}
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// Reset on each release so that a miss over empty space leaves the piece where
					// it was dropped.
					overForce = false;
					// An overlap with a wrong silhouette does not end the search, so a later
					// matching silhouette in the list can still take the piece.
					for (Siluette forces : forceList) {
							if (toy.overlaps(forces, false)) {
								
							overForce = true;
							
							toy.toFront();
							toy.addAction(Actions.scaleTo(1.1f,1.1f));
							
							//проверка совпадения идентификатора поставленной в силуэт фигуры с требуемым идентификатором
							if (toy.getAnimalIndex() == forces.getForceIndex()){
								
								//смещение в центр силуэта для всех фигурок
								final float  targetX = forces.getOriginX() - toy.getOriginX() + forces.getX();
								final float  targetY = forces.getOriginY() - toy.getOriginY() + forces.getY();

								// From here on touchDown refuses this piece, so it cannot be
								// dragged out again.
								toy.dragable = false;

								click.play();//получение положительного ответа

								toy.addAction(Actions.moveTo(targetX, targetY, 0.2f));//анимация смещения в центр силуэта


								forces.addAnimal(toy);//помещаем фигурку в силуэт

									//добавление фигурок в контейнер
								flaglist.add(toy);


								//добавление звезд вокруг фигурки, пока собраны не все фигурки
								for (int k=0; k<15; k++) {
										if (flaglist.size() < animalNameAll.length){
											// The random spread grows with k: 0 at k = 0 and up to
											// ±980 at k = 14.
											starV = new StarActor(star2Texture,toy.getX() + 150, MathUtils.random(-70  * k,70  * k), toy.getY() + 50,  MathUtils.random(-70  * k,70  * k),colors[k]);
									mainStage.addActor(starV);
									starN = new StarActor(star3Texture,toy.getX() + 150, MathUtils.random(-70  * k,70  * k), toy.getY() + 50,  MathUtils.random(-70  * k,70  * k),colors[k]);
									mainStage.addActor(starN);
								}
										}
									// Pulses to 1.2 and back to 1 over 0.4 s, replacing the 1.1
									// hover scale.
									toy.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.2f),Actions.scaleTo(1f,1f,0.2f)));

									// Completion branch, reached once, on the release that places
									// the eighth piece.
									if(flaglist.size() == animalNameAll.length){
										hero2.addAction(Actions.alpha(0));
										//скрываем фигурки и силуэты
										for (HeroActor part : carpartList) {
											part.addAction(Actions.alpha(0));
										}
										for(Siluette siluette1 : forceList){
											siluette1.addAction(Actions.alpha(0));
										}
										vehicleSound.play();
										background2.addAction(Actions.sequence(Actions.alpha(1)));
										// Two wheel frames shown 0.15 s each in a loop, giving a
										// 0.3 s cycle.
										String[] animWeelFrames = new String[]{"carweel1","carweel2"};
										weel = new AnimatedActor();
										wheelFrames = new TextureRegion[2];
										for (int a=0; a <2 ; a++) {
											wheelFrames[a] = carAtlas.findRegion(animWeelFrames[a]);
											wheelFrames[a].getTexture().setFilter(Texture.TextureFilter.Linear,
													Texture.TextureFilter.Linear);
										}
										wheelFrameArray = new Array(wheelFrames);
										wheelAnimation = new Animation(0.15f,wheelFrameArray, Animation.PlayMode.LOOP);
										weel.setAnimation(wheelAnimation);
										// The wheel is kept 10 px left of the car body in every
										// move below (390 vs 400, 1790 vs 1800, -810 vs -800), so
										// the two travel together.
										weel.setPosition(390,150);
										// This listener reads carLoding, which is assigned below
										// before either actor joins the stage, so it is set by the
										// time a touch can arrive.
										weel.addListener(new InputListener() {
											@Override
											public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

												return true;
											}

											@Override
											public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
												vehicleSound.play();
												// A tap replays the ride: 1.9 s off to the right,
												// hidden while jumping to the far left, then 1.75 s
												// back to the resting spot.
												carLoding.addAction(Actions.sequence(Actions.moveTo(1800,150,1.9f),
														Actions.alpha(0),Actions.moveTo(-800,150),Actions.alpha(1),Actions.moveTo(400,150,1.75f)));
												weel.addAction(Actions.sequence(Actions.moveTo(1790,150,1.9f),
												Actions.alpha(0),Actions.moveTo(-810,150),
														Actions.alpha(1),Actions.moveTo(390,150,1.75f)));
												for (int k=0; k<3; k++) {
													// Dust position is taken from the car's x at the
													// moment of the tap, so it follows wherever the car
													// currently is.
													starV = new StarActor(carDustTexture,carLoding.getX()-310, MathUtils.random(100  * k),180,  MathUtils.random(100  * k));
													mainStage.addActor(starV);

												}
											}
										});
										carLoding = new HeroActor();
										carRegion = new TextureRegion(carAtlas.findRegion("car"));
										carRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
										carLoding.setTexture(carRegion);
										carLoding.setPosition(400,150);
										carLoding.addListener(new InputListener() {
											@Override
											public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

												return true;
											}

											@Override
											public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
												vehicleSound.play();
												carLoding.addAction(Actions.sequence(Actions.moveTo(1800,150,1.9f),
														Actions.alpha(0),Actions.moveTo(-800,150),Actions.alpha(1),Actions.moveTo(400,150,1.75f)));
												weel.addAction(Actions.sequence(Actions.moveTo(1790,150,1.9f),
														Actions.alpha(0),Actions.moveTo(-810,150),
														Actions.alpha(1),Actions.moveTo(390,150,1.75f)));
												for (int k=0; k<3; k++) {
													starV = new StarActor(carDustTexture,carLoding.getX()-310, MathUtils.random(100  * k),180,  MathUtils.random(100  * k));
													mainStage.addActor(starV);

												}
											}
										});
										mainStage.addActor(carLoding);
										mainStage.addActor(weel);
										// The first ride uses 2.9 s to leave instead of the 1.9 s
										// used on a tap.
										carLoding.addAction(Actions.sequence(Actions.moveTo(1800,150,2.9f),
												Actions.alpha(0),Actions.moveTo(-800,150),Actions.alpha(1),Actions.moveTo(400,150,1.75f)));
										weel.addAction(Actions.sequence(Actions.moveTo(1790,150,2.9f),
												Actions.alpha(0),Actions.moveTo(-810,150),
												Actions.alpha(1),Actions.moveTo(390,150,1.75f)));
										for (int k=0; k<3; k++) {
											starV = new StarActor(carDustTexture,carLoding.getX()-370, MathUtils.random(100  * k),180,  MathUtils.random(100  * k));
											mainStage.addActor(starV);

										}

									}
								// Skips the spring-back and clamping below, which would otherwise
								// fight the snap animation.
								return;
							}
						}
					}
					// Returns the piece to where it stood when grabbed. Example: a grab at stage
					// point (600, 300) with local offset (40, 25) sends it to (560, 275).
					if (overForce) {
						toy.addAction(Actions.moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.2f));
						toy.addAction(Actions.scaleTo(1,1));
					}

					// Clamps again for releases that hit no silhouette; a queued spring-back move
					// is applied later by the action.
					if (toy.getX() < 0){
						toy.setX(0);
					}
					if (toy.getX() + toy.getWidth() > w){
						toy.setX(w - toy.getWidth());
					}
					if (toy.getY() < 120){
						toy.setY(120);
					}
					if (toy.getY() + toy.getHeight() > h){
						toy.setY(h - toy.getHeight());
					}
				}
			});

			// The hint copy is added before its piece, so the piece is drawn on top of it.
			mainStage.addActor(correct);
			mainStage.addActor(toy);
			
			}

		//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		
		backTexture = game.getAssetManager().get("menu/back1.png");
		backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
		back.setSize(80,80);
		back.setPosition(1420,630);
		back.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				click.play();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Stopping the vehicle sound first keeps it from continuing on the menu screen.
				vehicleSound.stop();
				game.setScreen(new MainMenu(game));
			}
		});
		
		mainStage.addActor(back);
		
		nextTexture = game.getAssetManager().get("menu/nextround.png");
		nextTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
		next.setSize(80,80);
		next.setPosition(1500,630);
		next.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				click.play();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Moves to Jigsaw23 only when the button reports itself checked at release.
				if(next.isChecked()){//проверка условия перехода
					vehicleSound.stop();
					game.setScreen(new Jigsaw23(game));
				}
			}
		});
		mainStage.addActor(next);

		//реклама
		game.adsController.showAds(true);
		//////////////////////////////////////////
		//инициализация камеры и сброс таймеров
		camera = new OrthographicCamera();
		// Same world size as the stage viewport.
		camera.setToOrtho(false, h * viewWidth / viewHeight, h);
		spawnTimer =0;
		time=0;
		}
	
	@Override
    public void update(float deltaTime) {
			// Mirrors the back button: stops the vehicle sound and returns to MainMenu.
			if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
			vehicleSound.stop();
			game.setScreen(new MainMenu(game));
			}

			// spawnTimer keeps growing, so the test below holds on exactly one frame.
			spawnTimer +=deltaTime;
		// The drop sound plays once, on the frame whose accumulated time passes 1.71 s, however
		// long that frame is.
		if(spawnTimer - deltaTime <= 1.71f && spawnTimer>1.71f)
		{
			dropSound.play(1f);
		}



		//вызов второго фона при условии заполнения массива размером искомой фигуры
		if (flaglist.size()==animalNameAll.length) {
			// Scrolls by deltaTime + 2 per frame, so speed depends on frame rate. At about 0.016 s
			// per frame it takes roughly 794 frames to pass -1600, where the offset wraps to 0.
			time-=deltaTime+2f;
			if(time < -1600){
				time=0;
			}
			background2.setPosition(time, 0);
		}
		}
	
	 @Override
		public void dispose() {
		 // Destroys stage actors, clears the lists and unloads both atlases loaded in show before
		 // disposing the stage.
		 background.destroy();
		 back.remove();
		 for (HeroCorrect part : carpartList) {
				 part.destroy();
			 }
		 carpartList.clear();
		 for(Siluette siluette1 : forceList){
			 siluette1.destroy();
		 }
		 forceList.clear();
		 for(HeroCorrect flag:flaglist){
			 flag.destroy();
		 }
		 flaglist.clear();
		 // Unloading only these two atlases leaves the sounds and menu textures in the asset
		 // manager for other screens.
		 game.getAssetManager().unload("1slide/22atlas.atlas");
		 game.getAssetManager().unload("anim/22carAtlas.atlas");
		 mainStage.dispose();
		 if (spareTexture != null) spareTexture.dispose();
		}
	
	 @Override
	    public boolean scrolled (float amountX, float amountY) {
	        return false;
	    }

}
