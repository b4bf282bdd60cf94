package app.shared.core.base.template.helper;

import com.vr9.cv62.tvl.template.bean.PlayBean;
import com.vr9.cv62.tvl.template.bean.TemplateData;

import org.litepal.LitePal;

import java.util.List;

/**
 * The templates' tables: the face merge's templates (PlayBean) and the template gallery's
 * (TemplateData), as the app ships them; their pictures are on the API server (/album/).
 */
public class TemplateLoader {
    private static final String[] ANCIENT = {"女侠", "旗袍", "端庄", "闺秀", "秀丽"};
    private static final String[] COSPLAY = {"貂蝉", "女超人", "钢铁侠", "神奇女侠", "神奇女侠2", "芈月", "魔杖", "阿丽塔", "哈利波特"};
    /** The gallery's templates, in the class that the AI tab opens (its main tag). */
    private static final String[] GALLERY = {"樱花", "晴空", "花环", "海边", "书香", "星空"};

    /** The gallery's templates of the class. */
    public static List<TemplateData> loadByClasses(String classes) {
        return LitePal.where("classes = ?", classes).find(TemplateData.class);
    }

    /** Fills the tables on the app's first start. */
    public static void seed() {
        if (LitePal.findAll(PlayBean.class).isEmpty()) {
            for (int i = 0; i < ANCIENT.length; i++) {
                play("古代的你", 1, i, ANCIENT[i], false);
            }
            for (int i = 0; i < COSPLAY.length; i++) {
                play("角色扮演", 6, i, COSPLAY[i], i >= 6);
            }
        }
        if (LitePal.findAll(TemplateData.class).isEmpty()) {
            for (int i = 0; i < GALLERY.length; i++) {
                new TemplateData("清新少女", GALLERY[i], "/album/template_" + (i + 1) + ".jpg", i >= 4).save();
            }
        }
    }

    private static void play(String classes, int group, int i, String name, boolean vip) {
        String path = "/album/icon_play_" + group + "_" + (i + 1);
        new PlayBean(classes, name, path + ".jpg", path + "_small.png", vip).save();
    }
}
