/*
 * Defines the Room database that stores chat conversations and their messages at schema version 5,
 * with Converters handling field types. Callers get the one shared instance through getDatabase,
 * which builds it on the application context and registers the upgrade steps. Each Migration runs
 * SQL on the open database, and hasColumn lets the 4-to-5 step skip adding a column that already
 * exists.
 */
package com.bribeza.chat.data

import android.database.Cursor
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bribeza.base.app.BaseApplication
import com.bribeza.chat.data.dao.ChatConversationDao
import com.bribeza.chat.data.entity.ChatConversation
import com.bribeza.chat.data.entity.ChatMessageInfo

@Database(
    entities = [ChatConversation::class, ChatMessageInfo::class],
    exportSchema = false,
    version = 5,
)
@TypeConverters(Converters::class)
abstract class ChatDataBase : RoomDatabase() {

    abstract fun chatConversationDao(): ChatConversationDao

    companion object {
        private const val DATABASE_NAME = "chat_database"

        @Volatile
        private var instance: ChatDataBase? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the database is built, and
         * the re-check inside the lock stops two threads that both saw null from building two
         * databases.
         */
        fun getDatabase(): ChatDataBase {
            return instance ?: synchronized(this) {
                instance?.let { return it }
                // Room chains the registered steps to reach version 5. Where no chain exists, as
                // from version 3, fallbackToDestructiveMigration drops and recreates the tables,
                // and their rows are lost.
                val database = Room.databaseBuilder(
                    BaseApplication.instance,
                    ChatDataBase::class.java,
                    DATABASE_NAME
                ).addMigrations(
                    MIGRATION_1_2,
                    MIGRATION_2_3,
                    MIGRATION_4_5
                ).fallbackToDestructiveMigration().build()
                database.also { instance = it }
            }
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // ALTER TABLE can only add a NOT NULL column with a default, so existing rows get
                // an empty group.
                database.execSQL("ALTER TABLE `t_chat_conversation` ADD COLUMN `conversation_group` TEXT NOT NULL DEFAULT ''")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_t_chat_message_info_conversation_id` ON `t_chat_message_info` (`conversation_id`)")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `t_chat_conversation` ADD COLUMN `gpt_model` TEXT NOT NULL DEFAULT 'GPT-3.5'")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    val tableName = "chat_message_info"
                    val columnName = "photo_create_time"

                    // Checking first avoids a duplicate-column error when the column is already
                    // present; any error is reported to Crashlytics and not rethrown.
                    if (!hasColumn(database, tableName, columnName)) {
                        database.execSQL("ALTER TABLE `$tableName` ADD COLUMN `$columnName` INTEGER NOT NULL DEFAULT 0")
                    }
                } catch (error: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                    error.printStackTrace()
                }
            }
        }

        fun hasColumn(database: SupportSQLiteDatabase, tableName: String, columnName: String): Boolean {
            try {
                val cursor =
                    database.query(SimpleSQLiteQuery("PRAGMA table_info($tableName)"), null)
                if (cursor.moveToFirst()) {
                    do {
                        // Index 1 of a table_info row holds the column name.
                        val name = cursor.getString(1)
                        if (name == columnName) {
                            cursor.close()
                            return true
                        }
                    } while (cursor.moveToNext())
                }
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }
}
