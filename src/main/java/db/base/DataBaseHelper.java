package db.base;

import com.orm.SugarRecord;

/**
 * Base of every stored record and the app's static data access: subclasses are Sugar ORM tables
 * (one table per class, created by the schema generator at start-up), and the inherited statics
 * (find, first, listAll, deleteAll, save, count) read and write them. Where clauses take their
 * values as "?" arguments. Abstract so the schema generator makes no table for the base itself.
 */
public abstract class DataBaseHelper extends SugarRecord {
}
