package org.litepal;

import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

/**
 * Stand-in for LitePal 2.0's record base (not served; see {@link LitePal} for the tables): a
 * record saves itself as a row, and updates the rows that conditions pick with its values. It
 * keeps its row's key, also through serialization, so saving it again updates that row.
 */
public class LitePalSupport implements Serializable {
    long baseObjId;

    /** Inserts this record, or updates its row when it has one. */
    public boolean save() {
        SQLiteDatabase db = LitePal.db(getClass());
        String table = LitePal.table(getClass());
        if (baseObjId > 0 && db.update(table, LitePal.values(this), "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        baseObjId = db.insert(table, null, LitePal.values(this));
        return baseObjId > 0;
    }

    /** Writes every stored field of this record into the rows that the conditions pick. */
    public int updateAll(String... conditions) {
        return LitePal.db(getClass()).update(LitePal.table(getClass()), LitePal.values(this),
                LitePal.clause(conditions), LitePal.args(conditions));
    }
}
