package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

// класс анимированных спрайтов
public class AnimatedActor extends HeroActor {
    //время текущей анимации
    public float elapsedTime = 0f;
    //ссылка на анимацию
    private Animation <TextureRegion> animation = null;
    
    // задаем анимацию
    public void setAnimation(Animation <TextureRegion> animation) {
        // Must be called before the first draw, which reads animation without a check. Size and
        // origin come from frame 0, and the centered origin makes rotation turn around the middle.
        this.animation = animation;
        // берем первый кадр анимации
        TextureRegion tr = animation.getKeyFrame(0);
        // устанавливаем размеры спрайта нашего в размерах кадров нашей анимации
        float w = tr.getRegionWidth();
        float h = tr.getRegionHeight();
        setSize(w, h);
        setOrigin(w / 2, h / 2);
    }

    

    @Override
    public void act(float dt) {
        super.act(dt);
        //просматриваем кадр за кадром
        elapsedTime += dt;

        // Rotation updates only while moving, so a stopped actor keeps its last heading. With
        // atan2(veloY, veloX), (1,0) gives 0° and (0,1) gives 90°.
        if (veloX != 0 || veloY != 0) {
            //по напр движения
            float angle = MathUtils.atan2(veloY, veloX);
            setRotation(angle * MathUtils.radiansToDegrees);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
      //обновляем регион спрайта согласно кадру анимации
        TextureRegion frame = animation.getKeyFrame(elapsedTime);
        // Overwrites region with the current frame so HeroActor's draw renders it.
        region.setRegion(frame);

        super.draw(batch, parentAlpha);
    }

    
}
