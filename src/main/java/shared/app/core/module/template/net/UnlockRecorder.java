package shared.app.core.module.template.net;

import com.vr9.cv62.tvl.template.bean.TemplateData;

import org.litepal.LitePal;

/**
 * Records when the gallery's templates of a name were unlocked (their time).
 */
public class UnlockRecorder {

    public static void record(String name, long time) {
        for (TemplateData template : LitePal.where("name = ?", name).find(TemplateData.class)) {
            template.setTime(time);
            template.save();
        }
    }
}
