/*
 * Builds a gate screen that sends the player to the privacy policy only after they press the digit
 * named by a randomly chosen word. show() loads this screen's atlas and overlay, then stacks on
 * one stage a background, a scrollable six-button menu grid, a privacy image, a full-screen
 * overlay, a tray with ten digit buttons, hidden digit images and the target word. Each digit
 * press plays a click and briefly shows its digit. Pressing the digit that matches the shuffled
 * word opens the policy page in the browser and switches to MainMenu. The close button and the
 * Android back key, polled in update(), also lead to MainMenu.
 */
package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Screen state lives in fields so that show(), update() and dispose() can share it.
 */
public class AcceptPrivacy extends BaseScreen {

    private TextureAtlas atlas;
    private TextureRegion[] regions;
    private TextureRegion tr2, tr4;
    private TextureAtlas.AtlasRegion trayRegion;
    private HeroActor background;
    private HeroActor button, text, numberActor, numberActor2, background2, background3;
    private ScrollPane scroller;
    private ImageButton next, privacy;
    private ImageButton button1, button2;
    private Table table, scrollTable;
    private TextureAtlas.AtlasRegion textRegion;
    private TextureAtlas.AtlasRegion actorRegion;
    private TextureAtlas.AtlasRegion actorRegion2;
    private ImageButton back;
    private TextureAtlas.AtlasRegion closeRegion;
    private Texture pageTexture;
    public ImageButton page, volume;
    private Texture privacyTexture;
    private Sound click;
    public ImageButton button3, button4, button5, button6;
    private ArrayList<HeroActor> buttonsList;
    private ArrayList<HeroActor> numbersList;
    private ArrayList<HeroActor> numbersList2;
    /**
     * Passed only to the close button's click; the digit buttons call play() with no argument, so
     * they use the sound's default volume.
     */
    float VOLUME = 0.7f;
    /**
     * Gives access to the asset manager, the ads controller and setScreen, which show() and the
     * listeners use.
     */
    private final CarJigsaw game;
    private Texture backTexture;
    private OrthographicCamera camera;

    /**
     * The field is set before create() runs, so create() can use it.
     */
    public AcceptPrivacy(CarJigsaw game) {
        super(game);
        this.game = game;
        create();
    }

    private Texture backgroundTexture;
    private Texture overlayTexture;

    /**
     * Builds the whole stage each time the screen is shown, assigning a new Stage to mainStage.
     */
    @Override
    public void show() {

        // Queues the two assets only this screen uses; finishLoading then blocks until every
        // queued asset is ready, so the get() calls below do not fail for them.
        game.getAssetManager().load("menu/acceptPriv.atlas", TextureAtlas.class);
        game.getAssetManager().load("menu/fonAcceptMenu.png", Texture.class);
        game.getAssetManager().finishLoading();

        // задаем размеры экрана для данных
        w = 1600;
        // Virtual size 1600x720: FitViewport scales it to the device and keeps its aspect ratio,
        // so every position below is in these units.
        h = 720;
        // задаем виртуальный вьюпорт для отображения в нем
        // действующие лица нашего спектакля
        mainStage = new Stage(new FitViewport(w, h));
        // задаем нашу сцену как класс, который является 
        // обработчиком действий на экране
        Gdx.input.setInputProcessor(mainStage);
//сообщаем, что переопределяем кнопку Back
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // get() needs the click sound already loaded in the shared asset manager; this method does
        // not queue it.
        click = game.getAssetManager().get("sounds/hlop.ogg");

        // загружаем атлас, где помещены все спрайты для меню
        atlas = game.getAssetManager().get("menu/acceptPriv.atlas");
        //массив имен картинок для меню (кнопки)
        String[] menuNames = new String[]{"menu1", "menu2", "menu3",
                "menu4", "menu5", "menu6"};
        // One region per menu name, in the same order, so regions[0] comes from menu1 and backs
        // button1.
        regions = new TextureRegion[menuNames.length];

        for (int i = 0; i < menuNames.length; ++i) {
            regions[i] = new TextureRegion(game.getAssetManager().
                    get("load/" + menuNames[i] + ".png", Texture.class));
            // Linear filtering smooths the image when the viewport scales it up or down.
            regions[i].getTexture().setFilter(
                    Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        //задний фон (большой)
        background = new HeroActor();
        //регион фона
        backgroundTexture = (game.getAssetManager().
                get("background/backgr1.png", Texture.class));
        backgroundTexture.setFilter(
                Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        //задаем размер фона
        background.setSize(w, h);
        // Added first, so it is drawn under every later actor, because the stage draws actors in
        // the order they were added.
        background.setPosition(0, 0);
        //добавляем фон на сцену
        mainStage.addActor(background);

        //создаем кнопки с картинками из массива regions
        button1 = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(regions[0])));
        button2 = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(regions[1])));
        button3 = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(regions[2])));
        button4 = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(regions[3])));
        button5 = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(regions[4])));
        button6 = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(regions[5])));

        //создаем таблицу для вставки кнопок в 2 строки и 3 колонки
        scrollTable = new Table();
        scroller = new ScrollPane(scrollTable);
        table = new Table();

        //вставляем кнопки в таблицу
        scrollTable.add(button1).width(400).padRight(50).padTop(-70);
        scrollTable.add(button2).width(400).padRight(50).padTop(-70);
        scrollTable.add(button3).width(400).padRight(50).padTop(-70).row();
        scrollTable.add(button4).width(400).padRight(50).padTop(-100);
        scrollTable.add(button5).width(400).padRight(50).padTop(-100);
        scrollTable.add(button6).width(400).padRight(50).padTop(-100).row();

        //полоса прокрутки для таблицы
        scroller = new ScrollPane(scrollTable);
        table = new Table();
        // Flick scrolling lets the grid be dragged by touch when it is larger than the pane.
        scroller.setFlickScroll(true);
        // The outer table fills the stage and leaves a margin of 100 units, 110 at the bottom,
        // around the scroll pane, which takes all remaining space.
        table.pad(100).padTop(100).padBottom(110).
                defaults().expandX().space(35);
        table.setFillParent(true);
        table.add(scroller).fill().expand();
        mainStage.addActor(table);

        privacyTexture = (game.getAssetManager().get("credits/privacy.png", Texture.class));
        privacyTexture.setFilter(
                Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        privacy = new ImageButton(new TextureRegionDrawable(new TextureRegion(privacyTexture)));
        //задаем размер
        privacy.setSize(privacy.getWidth() / 2.5f, privacy.getHeight() / 2.5f);
        //задаем положение
        privacy.setPosition(1050, 650);
        mainStage.addActor(privacy);

        //вспомогательная картинка
        background3 = new HeroActor();
        overlayTexture = (game.getAssetManager().
                get("menu/fonAcceptMenu.png", Texture.class));
        overlayTexture.setFilter(
                Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background3.setTexture(overlayTexture);
        background3.setSize(w, h);
        // Added after the menu table and the privacy image, so the full-screen overlay is drawn
        // over them, while the tray and keypad added later are drawn above it.
        mainStage.addActor(background3);

        // массив с именами-цифрами для подсказки, что именно нужно сейчас нажать,
        // чтобы принять условия
        String[] texts = new String[]{"five", "six", "seven", "eight", "nine"};
        // массив с именами картинок для цифр
        String[] numbers = new String[]{"number1", "number2", "number3",
                "number4", "number5", "number6", "number7",
                "number8", "number9", "number0"};
        // массив с именами кнопок
        String[] buttons = new String[]{"but1", "but2", "but3",
                "but4", "but5", "but6", "but7",
                "but8", "but9", "but0"};

        //поднос
        background2 = new HeroActor();
        // Tray image from the atlas; its width and height after setTexture drive the placement of
        // the keypad and the close button.
        trayRegion = atlas.findRegion("menu");
        trayRegion.getTexture().setFilter(
                Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background2.setTexture(trayRegion);
        // Centers the tray: a 1000x500 tray sits at (800-500, 360-250) = (300, 110).
        background2.setPosition(w / 2 - background2.getWidth() / 2,
                h / 2 - background2.getHeight() / 2);
        mainStage.addActor(background2);

        //кнопки (10 штук) в базовом режиме
        buttonsList = new ArrayList<HeroActor>();
        // Index i uses buttons[i], so indexes 0-8 are but1-but9 and index 9 is but0; the listener
        // below relies on this mapping.
        for (int i = 0; i < 10; i++) {
            button = new HeroActor();
            actorRegion = atlas.findRegion(buttons[i]);
            actorRegion.getTexture().setFilter(
                    Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            button.setTexture(actorRegion);
            // Top row, indexes 0-4, each button 0.15 of the tray width right of the previous one.
            if (i <= 4) {
                button.setPosition(w / 2 - background2.getWidth() / 2.75f +
                                background2.getWidth() * 0.15f * i,
                        h / 2 - background2.getHeight() / 5f);
            }
            if (i > 4) {
                // Second row, indexes 5-9: subtracting 1.115 tray widths cancels the 0.75 added at
                // i=5, so with a tray 1000 wide button 5 starts at 800-1115+750=435, next to
                // button 0 at 800-364=436.
                button.setPosition(w / 2 - background2.getWidth() * 1.115f +
                                background2.getWidth() * 0.15f * i,
                        h / 2 - background2.getHeight() / 2.5f);
            }
            buttonsList.add(button);
            mainStage.addActor(button);
        }

        //цифры, которые становятся видны при нажатии на кнопки
        numbersList = new ArrayList<HeroActor>();
        // Digit images follow the same index order as the buttons (number1 to number9, then
        // number0), so numbersList.get(i) is the digit for buttonsList.get(i).
        for (int i = 0; i < 10; i++) {
            numberActor = new HeroActor();
            actorRegion = atlas.findRegion(numbers[i]);
            actorRegion.getTexture().setFilter(
                    Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            numberActor.setTexture(actorRegion);
            // All digits share one spot: centered horizontally, with the bottom edge at half the
            // screen height.
            numberActor.setPosition(w / 2 - numberActor.getWidth() / 2,
                    h / 2);
            // Stays hidden until its button is pressed.
            numberActor.setVisible(false);
            numbersList.add(numberActor);
            mainStage.addActor(numberActor);
        }

        //случайно перемешиваем массив, чтобы при каждом появлении показывать разную цифру
        Collections.shuffle(Arrays.asList(texts));
        //активная цифра
        text = new HeroActor();
        textRegion = atlas.findRegion(texts[0]);
        textRegion.getTexture().setFilter(
                Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        text.setTexture(textRegion);
        // Centered horizontally, with the bottom edge at 720 - 720/2.5 = 432.
        text.setPosition(w / 2 - text.getWidth() / 2,
                h - h / 2.5f);
        mainStage.addActor(text);

        //добавляем обработчика нажатий на кнопки с цифрам
        for (final HeroActor buttonActor : buttonsList) {
            // Each button gets its own listener, which finds its index by comparing itself with
            // every list entry; only one comparison matches.
            buttonActor.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Plays on every press, right or wrong.
                    click.play();
                    // если нажата первая, то
                    if (buttonActor == buttonsList.get(0)) {
                        // сделав цифру видимой
                        numbersList.get(0).setVisible(true);
                        // вызываем экшн: подождать и удалить
                        numbersList.get(0).addAction(sequence(delay(
                                0.6f), removeActor(numbersList.get(0))));
                    }
                    if (buttonActor == buttonsList.get(1)) {
                        numbersList.get(1).setVisible(true);
                        numbersList.get(1).addAction(sequence(delay(0.6f),
                                removeActor(numbersList.get(1))));
                    }
                    if (buttonActor == buttonsList.get(2)) {
                        numbersList.get(2).setVisible(true);
                        numbersList.get(2).addAction(sequence(delay(0.6f),
                                removeActor(numbersList.get(2))));
                    }
                    if (buttonActor == buttonsList.get(3)) {
                        numbersList.get(3).setVisible(true);
                        numbersList.get(3).addAction(sequence(delay(0.6f),
                                removeActor(numbersList.get(3))));
                    }
                    // Only indexes 4-8 (but5-but9) can match, because texts holds only five to
                    // nine; if the shuffle put seven first, only the press at index 6 opens the
                    // policy.
                    if (buttonActor == buttonsList.get(4)) {
                        numbersList.get(4).setVisible(true);
                        // если активная цифра это 5 и мы нажали на 5
                        // то открываем ссылку в браузере
                        if (texts[0].equals("five")) {
                            // Opens the policy page outside the app, then replaces this screen
                            // with MainMenu; in this branch the shown digit gets no timed removal.
                            Gdx.net.openURI("http://policy-site.example/privacy-policy-2/");
                            game.setScreen(new MainMenu(game));
                        } else {
                            // иначе удаляем элемент
                            numbersList.get(4).addAction(sequence(delay(0.6f),
                                    removeActor(numbersList.get(4))));
                        }
                    }
                    if (buttonActor == buttonsList.get(5)) {
                        numbersList.get(5).setVisible(true);
                        // если активная цифра это 6 и мы нажали на 6
                        // то открываем ссылку в браузере
                        if (texts[0].equals("six")) {
                            Gdx.net.openURI("http://policy-site.example/privacy-policy-2/");
                            game.setScreen(new MainMenu(game));
                        } else {
                            // иначе удаляем элемент
                            numbersList.get(5).addAction(sequence(delay(0.6f),
                                    removeActor(numbersList.get(5))));
                        }
                    }
                    if (buttonActor == buttonsList.get(6)) {
                        numbersList.get(6).setVisible(true);
                        // если активная цифра это 7 и мы нажали на 7
                        // то открываем ссылку в браузере
                        if (texts[0].equals("seven")) {
                            Gdx.net.openURI("http://policy-site.example/privacy-policy-2/");
                            game.setScreen(new MainMenu(game));
                        } else {
                            // иначе удаляем элемент
                            numbersList.get(6).addAction(sequence(delay(0.6f),
                                    removeActor(numbersList.get(6))));
                        }
                    }
                    if (buttonActor == buttonsList.get(7)) {
                        numbersList.get(7).setVisible(true);
                        // если активная цифра это 8 и мы нажали на 8
                        // то открываем ссылку в браузере
                        if (texts[0].equals("eight")) {
                            Gdx.net.openURI("http://policy-site.example/privacy-policy-2/");
                            game.setScreen(new MainMenu(game));
                        } else {
                            // иначе удаляем элемент
                            numbersList.get(7).addAction(sequence(delay(0.6f),
                                    removeActor(numbersList.get(7))));
                        }
                    }
                    if (buttonActor == buttonsList.get(8)) {
                        numbersList.get(8).setVisible(true);

                        // если активная цифра это 9 и мы нажали на 9
                        // то открываем ссылку в браузере
                        if (texts[0].equals("nine")) {
                            Gdx.net.openURI("http://policy-site.example/privacy-policy-2/");
                            game.setScreen(new MainMenu(game));
                        } else {
                            // иначе удаляем элемент
                            numbersList.get(8).addAction(sequence(delay(0.6f),
                                    removeActor(numbersList.get(8))));
                        }
                    }
                    // Index 9 (but0) has no target word, so it only flashes its digit.
                    if (buttonActor == buttonsList.get(9)) {
                        numbersList.get(9).setVisible(true);
                        numbersList.get(9).addAction(sequence(delay(0.6f),
                                removeActor(numbersList.get(9))));
                    }
                    // Returning true marks the touch as handled, so the stage keeps sending this
                    // pointer's events to this button.
                    return true;
                }
            });
        }

        //кнопка выхода на главное меню
        closeRegion = atlas.findRegion("close");
        back = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(closeRegion)));
        //задаем положение
        back.setPosition(w / 2 + background2.getWidth() * 0.4f,
                h / 2 + background2.getHeight() * 0.35f);
        // touchDown returns true, which scene2d needs before it sends touchUp to this listener, so
        // the screen switches on release, not on press.
        back.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                game.setScreen(new MainMenu(game));
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play(VOLUME);
                return true;
            }
        });


        // Added last, so it is drawn over the tray and keypad.
        mainStage.addActor(back);
//скрываем нижний баннер
        game.adsController.showAds(false);
//настраиваем камеру
        camera = new OrthographicCamera();
    // The width is h scaled by viewWidth/viewHeight, so the camera keeps that aspect ratio at 720
    // high; a 16:9 ratio would give 1280 wide.
    camera.setToOrtho(false,h*viewWidth/viewHeight, h);


    }
    /**
     * isKeyJustPressed is true only in the frame the key went down, so holding back switches
     * screens once.
     */
    @Override
    public void update (float dt){
        //по нажатию на кнопку back переходим обратно в главное меню
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK))
        {
            game.setScreen(new MainMenu(game));
        }
    }

    /**
     * Frees the background actor and detaches the close button, then disposes the stage.
     */
    @Override
    public void dispose() {
        background.destroy();
        back.remove();

        mainStage.dispose();
    }

    /**
     * Returns false, so scroll-wheel events are reported as not handled here.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
