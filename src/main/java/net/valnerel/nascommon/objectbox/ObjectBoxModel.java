/*
 * Declares the database schema for an ObjectBox store as eighteen entities with typed, flagged
 * properties, turns that schema into model bytes, and hands those bytes, together with the
 * entity-info singletons, to a new BoxStoreBuilder. createBoxStoreBuilder is the only public
 * entry. It calls buildModelBytes, which sets the model-wide last entity, index and relation ids
 * and then runs one private define method per entity against a single shared ModelBuilder. Each
 * define method opens an entity, gives it a fixed id/uid pair and its highest property id,
 * declares each property with its own id/uid pair and flags, and closes it with entityDone before
 * the next define call starts.
 */
package net.valnerel.nascommon.objectbox;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

import net.valnerel.nascommon.db.objecbox.BackupFileEntityInfo;
import net.valnerel.nascommon.db.objecbox.BackupInfoEntityInfo;
import net.valnerel.nascommon.db.objecbox.DeviceInfoEntityInfo;
import net.valnerel.nascommon.db.objecbox.DeviceSettingsEntityInfo;
import net.valnerel.nascommon.db.objecbox.FriendItemEntityInfo;
import net.valnerel.nascommon.db.objecbox.NasServiceItemEntityInfo;
import net.valnerel.nascommon.db.objecbox.SFDownloadEntityInfo;
import net.valnerel.nascommon.db.objecbox.SafeBoxTransferHistoryEntityInfo;
import net.valnerel.nascommon.db.objecbox.ShareElementV2EntityInfo;
import net.valnerel.nascommon.db.objecbox.TransferHistoryEntityInfo;
import net.valnerel.nascommon.db.objecbox.UserInfoEntityInfo;
import net.valnerel.nascommon.db.objecbox.UserSettingsEntityInfo;
import net.valnerel.nascommon.db.objecbox.XGNotificationEntityInfo;
import net.valnerel.nascommon.db.objboxkt.BTItemInfo;
import net.valnerel.nascommon.db.objboxkt.GroupItemInfo;
import net.valnerel.nascommon.db.objboxkt.GroupNoticeInfo;
import net.valnerel.nascommon.db.objboxkt.GroupUserInfo;

/**
 * Has no fields and keeps no state between calls. Every member is static, and each define method
 * changes only the ModelBuilder it is handed, so the caller decides the order in which entities
 * are added.
 */
public class ObjectBoxModel {
    /**
     * Adds the BTItem entity with model id 13. It does not set USE_NO_ARG_CONSTRUCTOR; GroupItem,
     * GroupNotice, GroupUser and XGNotification also leave it unset. Its property ids run 1 to 16
     * with no property declared for 8, and all non-String fields here are flagged NOT_NULL rather
     * than NON_PRIMITIVE_TYPE.
     */
    private static void defineBTItem(ModelBuilder modelBuilder) {

        // Opens a new entity on the shared builder. Every define method closes its entity with
        // entityDone before returning, so the next define call always starts from a closed entity.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BTItem");
        // The first pair is this entity's model id and uid. The second pair must name the property
        // with the highest id, here speed with id 16, using the same uid that speed's declaration
        // below carries. Both literals have to change together when a property with a higher id is
        // added.
        entityBuilder.id(13, 4889443699867325296L).lastPropertyId(16, 6253916565778302371L);

        // The ID flag makes this the object key. Because NON_PRIMITIVE_TYPE is absent, the key is
        // declared as a primitive long, unlike the boxed keys in BackupFile or UserInfo.
        entityBuilder.property("id", PropertyType.Long)
                .id(1, 8633051678248967433L)
                .flags(PropertyFlags.ID);

        // String properties in this entity carry no flags, so they may hold null. The uid beside
        // each id ties the property to data already stored, so a pair must not be changed or moved
        // to another property.
        entityBuilder.property("userId", PropertyType.String)
                .id(2, 574576393842917054L);

        entityBuilder.property("devId", PropertyType.String)
                .id(3, 7399376499401966421L);

        // The order of declarations does not have to follow property ids: netId sits third but
        // carries id 15.
        entityBuilder.property("netId", PropertyType.String)
                .id(15, 2577144017322516980L);

        entityBuilder.property("dlTicket", PropertyType.String)
                .id(4, 8382157881043484440L);

        entityBuilder.property("btTicket", PropertyType.String)
                .id(5, 2287468824075704633L);

        // NOT_NULL goes with a primitive field that cannot hold null. The same flag appears on
        // every Long, Int and Bool property of BTItem.
        entityBuilder.property("downloadLen", PropertyType.Long)
                .id(6, 5058588508972336612L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("name", PropertyType.String)
                .id(7, 2096089830271920702L);

        // With id 16, speed is the highest property id in BTItem, which is why its id/uid pair is
        // repeated in lastPropertyId above.
        entityBuilder.property("speed", PropertyType.Long)
                .id(16, 6253916565778302371L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("status", PropertyType.Int)
                .id(9, 3932281211382585720L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("totalLen", PropertyType.Long)
                .id(10, 4448782305747469896L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("user", PropertyType.String)
                .id(11, 6780166232076398975L);

        // The Bool seeding is also flagged NOT_NULL, so it is stored as a primitive boolean rather
        // than a nullable Boolean.
        entityBuilder.property("seeding", PropertyType.Bool)
                .id(12, 7918160019987044286L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("remoteServer", PropertyType.String)
                .id(13, 7302827058698005681L);

        entityBuilder.property("timestamp", PropertyType.Long)
                .id(14, 9046495513417667216L)
                .flags(PropertyFlags.NOT_NULL);

        // Closes BTItem so the next define method can open its own entity on the same
        // ModelBuilder.
        entityBuilder.entityDone();
    }

    /**
     * Adds BackupFile, model id 1, with USE_NO_ARG_CONSTRUCTOR set. Apart from Strings, every
     * property including the key is flagged NON_PRIMITIVE_TYPE, so these fields are boxed types
     * that may hold null. Property ids run 1 to 9 without gaps, and userId, declared second, holds
     * the highest id, 9.
     */
    private static void defineBackupFile(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BackupFile");
        entityBuilder.id(1, 7742036876035434417L).lastPropertyId(9, 5388935320547625209L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        // The flags combine by bitwise OR: ID marks the key and NON_PRIMITIVE_TYPE says the key
        // field is a boxed Long rather than a primitive long.
        entityBuilder.property("id", PropertyType.Long)
                .id(1, 8325692511386305243L)
                .flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE);

        // userId holds id 9, the value repeated in lastPropertyId, even though it is declared
        // right after the key.
        entityBuilder.property("userId", PropertyType.String)
                .id(9, 5388935320547625209L);

        entityBuilder.property("devUUID", PropertyType.String)
                .id(2, 4011397208380500429L);

        entityBuilder.property("path", PropertyType.String)
                .id(3, 3072340604061042525L);

        // Unlike the NOT_NULL booleans in BTItem, auto is boxed through NON_PRIMITIVE_TYPE and can
        // therefore be null.
        entityBuilder.property("auto", PropertyType.Bool)
                .id(4, 8222827773763525601L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("type", PropertyType.Int)
                .id(5, 2860527850951635256L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("priority", PropertyType.Int)
                .id(6, 7608259284198953185L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("time", PropertyType.Long)
                .id(7, 7465867695992436110L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("count", PropertyType.Long)
                .id(8, 3838023533441894345L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        // Closes BackupFile before buildModelBytes moves on to DeviceInfo.
        entityBuilder.entityDone();
    }

    /**
     * Adds BackupInfo, model id 2, with property ids 1 to 7; userId, declared second, holds the
     * highest id, 7. Every non-String property, the key included, is boxed through
     * NON_PRIMITIVE_TYPE.
     */
    private static void defineBackupInfo(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BackupInfo");
        entityBuilder.id(2, 1903552363923503419L).lastPropertyId(7, 7227651932876711088L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        entityBuilder.property("id", PropertyType.Long)
                .id(1, 625865405728464764L)
                .flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("userId", PropertyType.String)
                .id(7, 7227651932876711088L);

        // Here uid is a plain boxed Long column and not the key. The same property name has a
        // different type and role in other entities, because each entity's properties are
        // independent of the others.
        entityBuilder.property("uid", PropertyType.Long)
                .id(2, 5270882856381204937L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("type", PropertyType.Int)
                .id(3, 2165289765738499617L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("count", PropertyType.Long)
                .id(4, 1581313533336046208L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("time", PropertyType.Long)
                .id(5, 8597266215115949154L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("devUUID", PropertyType.String)
                .id(6, 4152693715673894266L);

        entityBuilder.entityDone();
    }

    /**
     * Adds DeviceInfo, model id 3, with every property id from 1 to 18 in use; devIntroduction
     * holds 18. It is the only entity here with a unique hash index, on mac. Its key is a
     * primitive long, while domain and time are boxed.
     */
    private static void defineDeviceInfo(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DeviceInfo");
        entityBuilder.id(3, 6032171164461606421L).lastPropertyId(18, 5816982468655458725L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        // The key is flagged ID alone, so the field is a primitive long. The class still uses
        // USE_NO_ARG_CONSTRUCTOR, which does not depend on the key type.
        entityBuilder.property("id", PropertyType.Long)
                .id(1, 30047400728257580L)
                .flags(PropertyFlags.ID);

        // UNIQUE makes a put fail when another stored DeviceInfo already has the same mac.
        // INDEX_HASH indexes a hash of the string instead of the full value. indexId gives this
        // index its own id/uid pair, 1 and its uid, which is separate from the property's id 2.
        entityBuilder.property("mac", PropertyType.String)
                .id(2, 988404145994484594L)
                .flags(PropertyFlags.UNIQUE | PropertyFlags.INDEX_HASH)
                .indexId(1, 3820303035219363762L);

        // deviceSN carries id 16 but is declared right after mac; only the id/uid pair identifies
        // it, not its position.
        entityBuilder.property("deviceSN", PropertyType.String)
                .id(16, 9064773011823106421L);

        entityBuilder.property("name", PropertyType.String)
                .id(3, 1247053947288242216L);

        entityBuilder.property("lanIp", PropertyType.String)
                .id(4, 8068789355807751162L);

        entityBuilder.property("lanPort", PropertyType.String)
                .id(5, 3023698164075339510L);

        entityBuilder.property("wanIp", PropertyType.String)
                .id(6, 4939057099312969961L);

        entityBuilder.property("wanPort", PropertyType.String)
                .id(7, 2476443321083129945L);

        entityBuilder.property("ssudpCid", PropertyType.String)
                .id(8, 8270896903159557624L);

        entityBuilder.property("ssudpPwd", PropertyType.String)
                .id(9, 449353330299789945L);

        // domain is a boxed Integer through NON_PRIMITIVE_TYPE and may be null, as is the time
        // value below.
        entityBuilder.property("domain", PropertyType.Int)
                .id(10, 3973904686947489588L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("time", PropertyType.Long)
                .id(11, 2366191022297848710L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("vIp", PropertyType.String)
                .id(12, 7778852252473247098L);

        entityBuilder.property("vipPort", PropertyType.String)
                .id(13, 8173616886198180720L);

        entityBuilder.property("markName", PropertyType.String)
                .id(14, 2418632382635206458L);

        entityBuilder.property("markDesc", PropertyType.String)
                .id(15, 834736729783265245L);

        entityBuilder.property("iconCacheKey", PropertyType.String)
                .id(17, 6888165599770158517L);

        // devIntroduction holds id 18, the highest in DeviceInfo, matching the pair given to
        // lastPropertyId at the top of this method.
        entityBuilder.property("devIntroduction", PropertyType.String)
                .id(18, 5816982468655458725L);

        entityBuilder.entityDone();
    }

    /**
     * Adds DeviceSettings, model id 12, with property ids 1 to 11. Its key property is named uid
     * rather than id, which shows that the ID flag, not the name, decides the key. The boolean and
     * int settings are all boxed through NON_PRIMITIVE_TYPE.
     */
    private static void defineDeviceSettings(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DeviceSettings");
        entityBuilder.id(12, 7728380150904080203L).lastPropertyId(11, 4226589627185661726L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        // uid is the key here: ID without NON_PRIMITIVE_TYPE, so a primitive long.
        entityBuilder.property("uid", PropertyType.Long)
                .id(1, 45792652513490598L)
                .flags(PropertyFlags.ID);

        // userId takes id 11, the highest, and its id/uid pair is repeated in lastPropertyId.
        entityBuilder.property("userId", PropertyType.String)
                .id(11, 4226589627185661726L);

        entityBuilder.property("devId", PropertyType.String)
                .id(2, 7134379661222001310L);

        entityBuilder.property("isAutoBackupFile", PropertyType.Bool)
                .id(3, 3515640146530256692L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("isAutoBackupAlbum", PropertyType.Bool)
                .id(4, 5422176524007146671L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("isBackupFileOnlyWifi", PropertyType.Bool)
                .id(5, 730563271385250843L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("isBackupAlbumOnlyWifi", PropertyType.Bool)
                .id(6, 7636955757674612371L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("fileOrderType", PropertyType.Int)
                .id(7, 8245326475282261790L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("fileViewerType", PropertyType.Int)
                .id(8, 2634498250681989613L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("time", PropertyType.Long)
                .id(9, 4781390340273798528L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        // backupAlbumPaths is one String column. Any list of paths has to be packed into and out
        // of that string outside this model.
        entityBuilder.property("backupAlbumPaths", PropertyType.String)
                .id(10, 5871678431252229259L);

        entityBuilder.entityDone();
    }

    /**
     * Adds FriendItem, model id 4, with property ids 1 to 8. The key is declared fourth with
     * property id 3, and the first declaration, userId, holds the highest id, 8. Declaration order
     * and property ids are unrelated throughout this entity.
     */
    private static void defineFriendItem(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("FriendItem");
        entityBuilder.id(4, 7486373374868087239L).lastPropertyId(8, 9145222567566285706L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        entityBuilder.property("userId", PropertyType.String)
                .id(8, 9145222567566285706L);

        // iconResId is a primitive int through NOT_NULL, while the other fields of FriendItem are
        // Strings that may be null.
        entityBuilder.property("iconResId", PropertyType.Int)
                .id(1, 4083829944853058236L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("nickname", PropertyType.String)
                .id(2, 7228928701354050980L);

        // The ID flag makes id the key even though it sits in the middle of the list; the key does
        // not have to be declared first.
        entityBuilder.property("id", PropertyType.Long)
                .id(3, 1087751732228973120L)
                .flags(PropertyFlags.ID);

        entityBuilder.property("username", PropertyType.String)
                .id(4, 2833389473926355147L);

        entityBuilder.property("iconPath", PropertyType.String)
                .id(5, 2947810165242095506L);

        entityBuilder.property("preTel", PropertyType.String)
                .id(6, 1350917816663785281L);

        entityBuilder.property("phone", PropertyType.String)
                .id(7, 4772884838895717258L);

        entityBuilder.entityDone();
    }

    /**
     * Adds GroupItem, model id 16, without USE_NO_ARG_CONSTRUCTOR. Its key is dbid, and a separate
     * property named id is ordinary NOT_NULL data, so code must not treat GroupItem.id as the
     * object key. Property ids run 1 to 11 in declaration order.
     */
    private static void defineGroupItem(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("GroupItem");
        entityBuilder.id(16, 7084161276356326352L).lastPropertyId(11, 5943000800703133950L);

        // dbid carries the ID flag and is therefore the object key; a put with dbid 0 lets the
        // store assign a new key.
        entityBuilder.property("dbid", PropertyType.Long)
                .id(1, 392298393141408580L)
                .flags(PropertyFlags.ID);

        entityBuilder.property("devId", PropertyType.String)
                .id(2, 5096250270295040394L);

        entityBuilder.property("dbUserId", PropertyType.String)
                .id(3, 7051316165846894532L);

        entityBuilder.property("mgrLevel", PropertyType.Int)
                .id(4, 3742106092010762950L)
                .flags(PropertyFlags.NOT_NULL);

        // This id is a plain primitive Long column with property id 5. It has no ID flag and is
        // not unique or indexed, so several GroupItem objects may share the same value.
        entityBuilder.property("id", PropertyType.Long)
                .id(5, 1325306262615945527L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("name", PropertyType.String)
                .id(6, 5902205520497917303L);

        entityBuilder.property("admin", PropertyType.String)
                .id(7, 8432146610828558627L);

        // uid is a primitive int here, unlike the String uid in SafeBoxTransferHistory and the
        // boxed Long uid in BackupInfo.
        entityBuilder.property("uid", PropertyType.Int)
                .id(8, 9126171014072201115L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("ownerUserId", PropertyType.String)
                .id(9, 442217021006060999L);

        entityBuilder.property("text", PropertyType.String)
                .id(10, 4936723988931103294L);

        // perm holds id 11, the highest in GroupItem, matching the lastPropertyId pair above.
        entityBuilder.property("perm", PropertyType.Int)
                .id(11, 5943000800703133950L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.entityDone();
    }

    /**
     * Adds GroupNotice, model id 18. That id and its uid are also the model-wide lastEntityId set
     * in buildModelBytes, so GroupNotice carries the highest entity id. Like GroupItem, its key is
     * named dbId, not id.
     */
    private static void defineGroupNotice(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("GroupNotice");
        entityBuilder.id(18, 4532571679301542281L).lastPropertyId(9, 3509909370616791458L);

        // dbId is the key, a primitive long because NON_PRIMITIVE_TYPE is absent.
        entityBuilder.property("dbId", PropertyType.Long)
                .id(1, 2846380543140700044L)
                .flags(PropertyFlags.ID);

        entityBuilder.property("devId", PropertyType.String)
                .id(2, 4827416716537974086L);

        entityBuilder.property("dbUserId", PropertyType.String)
                .id(3, 5668230718781032668L);

        // groupId and noticeId are primitive longs through NOT_NULL. No relation is declared, so
        // any link to GroupItem by groupId exists only in the stored values.
        entityBuilder.property("groupId", PropertyType.Long)
                .id(4, 5026111290901773245L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("noticeId", PropertyType.Long)
                .id(5, 1434049367398732897L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("notice", PropertyType.String)
                .id(6, 7169341746163578252L);

        // postTime is a primitive long, so an unset time reads as 0 rather than null.
        entityBuilder.property("postTime", PropertyType.Long)
                .id(7, 6621795444504999542L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("postUsername", PropertyType.String)
                .id(8, 5111773305517938034L);

        entityBuilder.entityDone();
    }

    /**
     * Adds GroupUser, model id 17, with property ids 1 to 11 in declaration order; isAdmin holds
     * 11. Every numeric and boolean field is NOT_NULL and primitive, and the key is dbId.
     */
    private static void defineGroupUser(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("GroupUser");
        entityBuilder.id(17, 5302335246760413534L).lastPropertyId(11, 6527803924449914042L);

        // dbId is the key; the separate uid and userId below are ordinary columns.
        entityBuilder.property("dbId", PropertyType.Long)
                .id(1, 1865310031887600090L)
                .flags(PropertyFlags.ID);

        entityBuilder.property("devId", PropertyType.String)
                .id(2, 2950470651582421245L);

        entityBuilder.property("dbUserId", PropertyType.String)
                .id(3, 5514886870477064968L);

        entityBuilder.property("username", PropertyType.String)
                .id(4, 5478238301397584249L);

        entityBuilder.property("uid", PropertyType.Int)
                .id(5, 8147298622925244296L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("userId", PropertyType.String)
                .id(6, 9130440135657767780L);

        entityBuilder.property("mark", PropertyType.String)
                .id(7, 6391126133470613508L);

        entityBuilder.property("groupId", PropertyType.Long)
                .id(8, 2506869431419766008L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("joinTime", PropertyType.Long)
                .id(9, 7362474388115049073L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("perm", PropertyType.Int)
                .id(10, 6642761975579567986L)
                .flags(PropertyFlags.NOT_NULL);

        // isAdmin is a primitive boolean with id 11, the highest, which is why its pair appears in
        // lastPropertyId.
        entityBuilder.property("isAdmin", PropertyType.Bool)
                .id(11, 6527803924449914042L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.entityDone();
    }

    /**
     * Adds NasServiceItem, model id 14, with USE_NO_ARG_CONSTRUCTOR. Property ids run 1 to 7 in
     * declaration order, and serviceStatus holds the highest.
     */
    private static void defineNasServiceItem(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("NasServiceItem");
        entityBuilder.id(14, 7297341678899281555L).lastPropertyId(7, 8948505246665439807L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        entityBuilder.property("id", PropertyType.Long)
                .id(1, 5825734830790133032L)
                .flags(PropertyFlags.ID);

        entityBuilder.property("userId", PropertyType.String)
                .id(2, 3744627800191588341L);

        entityBuilder.property("devId", PropertyType.String)
                .id(3, 2461860183132342718L);

        // serviceId and serviceType are primitive ints through NOT_NULL, so a missing value reads
        // as 0.
        entityBuilder.property("serviceId", PropertyType.Int)
                .id(4, 4700050281221315471L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("serviceName", PropertyType.String)
                .id(5, 5717234018938028695L);

        entityBuilder.property("serviceType", PropertyType.Int)
                .id(6, 170985406254074025L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("serviceStatus", PropertyType.Bool)
                .id(7, 8948505246665439807L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.entityDone();
    }

    /**
     * Adds SFDownload, model id 5, the only entity with a relation: a to-one link to
     * ShareElementV2 stored in a relation property. Its property ids run 1 to 9, and desPathType,
     * not the last declaration, holds 9.
     */
    private static void defineSFDownload(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SFDownload");
        entityBuilder.id(5, 4448117067375758874L).lastPropertyId(9, 2020055514006120823L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        entityBuilder.property("id", PropertyType.Long)
                .id(1, 7241883441156279435L)
                .flags(PropertyFlags.ID);

        // userId carries id 8 but is declared second; the order of lines does not affect ids.
        entityBuilder.property("userId", PropertyType.String)
                .id(8, 6647270553945481750L);

        entityBuilder.property("token", PropertyType.String)
                .id(2, 2069870801565659628L);

        entityBuilder.property("toDevId", PropertyType.String)
                .id(3, 5937758740320756749L);

        entityBuilder.property("toPath", PropertyType.String)
                .id(4, 4072824959395736839L);

        entityBuilder.property("timestamp", PropertyType.Long)
                .id(5, 2649984280804975634L)
                .flags(PropertyFlags.NOT_NULL);

        // desPathType holds id 9, the value repeated in lastPropertyId for SFDownload.
        entityBuilder.property("desPathType", PropertyType.Int)
                .id(9, 2020055514006120823L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("state", PropertyType.String)
                .id(6, 8901745282000729249L);

        // to-one relation to ShareElementV2
        entityBuilder.property("shareElementV2Id", "ShareElementV2", "shareElementV2", PropertyType.Relation)
                .id(7, 7784863169499697596L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO
                        | PropertyFlags.VIRTUAL)
                .indexId(3, 8042356014933082465L);

        // The relation property above stores the target ShareElementV2 key in shareElementV2Id.
        // VIRTUAL means the class needs no field of that name, and NOT_NULL keeps it a plain long
        // in which 0 means no target. INDEX_PARTIAL_SKIP_ZERO leaves objects with id 0 out of
        // index 3, so only linked rows are indexed. The target name passed to that property has to
        // match the entity name used in defineShareElementV2.
        entityBuilder.entityDone();
    }

    /**
     * Adds SafeBoxTransferHistory, model id 15, with property ids 1 to 17 in declaration order. It
     * mixes boxed fields flagged NON_PRIMITIVE_TYPE with the primitive feature and status flagged
     * NOT_NULL. The key is a boxed Long.
     */
    private static void defineSafeBoxTransferHistory(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SafeBoxTransferHistory");
        entityBuilder.id(15, 1518520717354926017L).lastPropertyId(17, 5065414161877952663L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        entityBuilder.property("id", PropertyType.Long)
                .id(1, 6869209568431239124L)
                .flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE);

        // uid here is a String column, unlike the Long and Int uid properties elsewhere; a name
        // does not imply a type across entities.
        entityBuilder.property("uid", PropertyType.String)
                .id(2, 8294800710859783280L);

        entityBuilder.property("type", PropertyType.Int)
                .id(3, 2721083745599820816L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("userId", PropertyType.String)
                .id(4, 4819107623585214542L);

        entityBuilder.property("name", PropertyType.String)
                .id(5, 8041488400669189403L);

        entityBuilder.property("srcPath", PropertyType.String)
                .id(6, 8765347050269127038L);

        entityBuilder.property("srcDevId", PropertyType.String)
                .id(7, 8515356172143283296L);

        entityBuilder.property("toPath", PropertyType.String)
                .id(8, 8275126066112522234L);

        entityBuilder.property("size", PropertyType.Long)
                .id(9, 2832957320877029640L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("length", PropertyType.Long)
                .id(10, 4784493634711799523L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("duration", PropertyType.Long)
                .id(11, 8492047950478364820L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("time", PropertyType.Long)
                .id(12, 6208700774764402271L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("isComplete", PropertyType.Bool)
                .id(13, 629082493373067953L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("tmpName", PropertyType.String)
                .id(14, 6529186248691292016L);

        // feature and status are primitive ints through NOT_NULL, while type, size, length,
        // duration, time and isComplete are boxed and may be null.
        entityBuilder.property("feature", PropertyType.Int)
                .id(15, 5953584265767831330L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("state", PropertyType.String)
                .id(16, 1196470202802257067L);

        // status holds id 17, the highest, matching the lastPropertyId pair at the top of this
        // method.
        entityBuilder.property("status", PropertyType.Int)
                .id(17, 5065414161877952663L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.entityDone();
    }

    /**
     * Adds ShareElement, model id 11, the entity buildModelBytes defines first. It has 29
     * properties with ids 1 to 29, and groupId, declared first, holds 29. It also holds the
     * model's highest index id, on shareToken.
     */
    private static void defineShareElement(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ShareElement");
        entityBuilder.id(11, 276111054273616203L).lastPropertyId(29, 7992423945738582871L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        // groupId is a boxed Long with id 29, the value repeated in lastPropertyId.
        entityBuilder.property("groupId", PropertyType.Long)
                .id(29, 7992423945738582871L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        // id is the key, a primitive long because only the ID flag is set.
        entityBuilder.property("id", PropertyType.Long)
                .id(1, 5621010394064708959L)
                .flags(PropertyFlags.ID);

        entityBuilder.property("srcPath", PropertyType.String)
                .id(2, 6030248447794442423L);

        entityBuilder.property("toPath", PropertyType.String)
                .id(3, 4150769646513396794L);

        entityBuilder.property("size", PropertyType.Long)
                .id(4, 3067855148979593085L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("length", PropertyType.Long)
                .id(5, 7698702849852661640L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("state", PropertyType.String)
                .id(6, 6157682533700552359L);

        // secondaryName attaches devId as a second name to the toId property. The id/uid pair 7
        // stays the property's identity.
        entityBuilder.property("toId", PropertyType.String)
                .secondaryName("devId")
                .id(7, 2630956362077649436L);

        entityBuilder.property("tag", PropertyType.String)
                .id(8, 8162145413741146143L);

        entityBuilder.property("feature", PropertyType.Int)
                .id(26, 3338730707667574405L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("tmpName", PropertyType.String)
                .id(27, 6015711519510427248L);

        // check is a primitive boolean with id 28, declared between the ids 27 and 9.
        entityBuilder.property("check", PropertyType.Bool)
                .id(28, 5467853605283177803L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("date", PropertyType.Long)
                .id(9, 3443643049847585404L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("fileName", PropertyType.String)
                .id(10, 5956730917724450192L);

        entityBuilder.property("toName", PropertyType.String)
                .id(11, 2451270572393294366L);

        entityBuilder.property("owner", PropertyType.String)
                .id(12, 5058106743672004251L);

        entityBuilder.property("ownerName", PropertyType.String)
                .id(13, 2307279540272562833L);

        entityBuilder.property("getter", PropertyType.String)
                .id(14, 6621342894887218013L);

        entityBuilder.property("getterName", PropertyType.String)
                .id(15, 8614894531827217440L);

        // shareToken has a unique hash index with index id 5, the model-wide lastIndexId, so no
        // index in this model has a higher id. A put whose shareToken matches another stored
        // ShareElement fails.
        entityBuilder.property("shareToken", PropertyType.String)
                .id(16, 8645925202720145632L)
                .flags(PropertyFlags.UNIQUE | PropertyFlags.INDEX_HASH)
                .indexId(5, 8342134963491986444L);

        entityBuilder.property("shareDate", PropertyType.String)
                .id(17, 6142105255562097151L);

        entityBuilder.property("shareState", PropertyType.Int)
                .id(18, 7758976734189469704L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("downloadToPhone", PropertyType.Bool)
                .id(19, 943085462332786979L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("sourceId", PropertyType.String)
                .id(20, 809131522230095908L);

        entityBuilder.property("downloadToken", PropertyType.String)
                .id(21, 4830039518209097093L);

        entityBuilder.property("downloadedCount", PropertyType.Int)
                .id(22, 2583962331287728086L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("type", PropertyType.String)
                .id(23, 8092162739031353842L);

        entityBuilder.property("fileDBId", PropertyType.String)
                .id(24, 3975778702663869440L);

        // shareType is a primitive int through NOT_NULL. Like type and shareState, its numeric
        // codes are not explained anywhere in this model.
        entityBuilder.property("shareType", PropertyType.Int)
                .id(25, 7319572206676868563L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.entityDone();
    }

    /**
     * Adds ShareElementV2, model id 6, the target entity of SFDownload's to-one relation. Property
     * ids run 1 to 18, and userId, declared fourth, holds 18. All numeric fields apart from the
     * key are primitive through NOT_NULL.
     */
    private static void defineShareElementV2(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ShareElementV2");
        entityBuilder.id(6, 165145284543130645L).lastPropertyId(18, 2240853800474024610L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        // The key is a primitive long; it is the value SFDownload keeps in shareElementV2Id.
        entityBuilder.property("id", PropertyType.Long)
                .id(1, 5940754985024406036L)
                .flags(PropertyFlags.ID);

        entityBuilder.property("ticket1", PropertyType.String)
                .id(2, 6457582100984704063L);

        entityBuilder.property("ticket2", PropertyType.String)
                .id(3, 8682068779952335971L);

        entityBuilder.property("userId", PropertyType.String)
                .id(18, 2240853800474024610L);

        entityBuilder.property("srcDevId", PropertyType.String)
                .id(4, 892687556051525246L);

        entityBuilder.property("toDevId", PropertyType.String)
                .id(5, 7406639571571433908L);

        // type, maxDownload and remainDownload are primitive ints, so 0 is their value when
        // nothing is set.
        entityBuilder.property("type", PropertyType.Int)
                .id(6, 1008016875023435433L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("maxDownload", PropertyType.Int)
                .id(7, 8718925906283412608L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("path", PropertyType.String)
                .id(8, 4801235477434090329L);

        entityBuilder.property("remainDownload", PropertyType.Int)
                .id(9, 1181994694519524288L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("remainPeriod", PropertyType.Long)
                .id(10, 2285251714428194938L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("timestamp", PropertyType.Long)
                .id(11, 5937550798639810067L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("downloadId", PropertyType.String)
                .id(12, 5553378818031269452L);

        entityBuilder.property("fromOwner", PropertyType.String)
                .id(13, 8676870703683137599L);

        entityBuilder.property("toPath", PropertyType.String)
                .id(14, 3217271358933470860L);

        entityBuilder.property("password", PropertyType.String)
                .id(15, 2261023222220580438L);

        entityBuilder.property("state", PropertyType.String)
                .id(16, 97298523991833592L);

        // sharePathType is a primitive int with id 17, one below userId's 18.
        entityBuilder.property("sharePathType", PropertyType.Int)
                .id(17, 4706453524106678458L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.entityDone();
    }

    /**
     * Adds TransferHistory, model id 7. It uses property ids 1 to 17, 19 and 20, with no property
     * declared for 18, and groupId holds 20. Its fields closely parallel SafeBoxTransferHistory,
     * plus check and groupId.
     */
    private static void defineTransferHistory(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TransferHistory");
        entityBuilder.id(7, 7837944838590332884L).lastPropertyId(20, 4929411216037096002L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        // The key is a boxed Long: ID together with NON_PRIMITIVE_TYPE.
        entityBuilder.property("id", PropertyType.Long)
                .id(1, 5401361749651062561L)
                .flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("uid", PropertyType.String)
                .id(2, 2310416093865887959L);

        entityBuilder.property("type", PropertyType.Int)
                .id(3, 5557924197807031544L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        // userId carries id 16 although it sits fourth; ids stay fixed no matter where a line is
        // placed.
        entityBuilder.property("userId", PropertyType.String)
                .id(16, 3167761184072174675L);

        entityBuilder.property("name", PropertyType.String)
                .id(4, 7102322365165573568L);

        entityBuilder.property("srcPath", PropertyType.String)
                .id(5, 9115744958886906468L);

        entityBuilder.property("srcDevId", PropertyType.String)
                .id(6, 1150515585247788943L);

        entityBuilder.property("toPath", PropertyType.String)
                .id(7, 6075757303459791582L);

        entityBuilder.property("size", PropertyType.Long)
                .id(8, 3883281908208863912L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("length", PropertyType.Long)
                .id(9, 8821844756282893457L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("duration", PropertyType.Long)
                .id(10, 2849450737045069781L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("time", PropertyType.Long)
                .id(11, 3537792731772485385L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("isComplete", PropertyType.Bool)
                .id(12, 2602980405553924568L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("tmpName", PropertyType.String)
                .id(13, 5989612695394967108L);

        entityBuilder.property("feature", PropertyType.Int)
                .id(15, 4223847762041770963L)
                .flags(PropertyFlags.NOT_NULL);

        // check is a primitive boolean with id 19.
        entityBuilder.property("check", PropertyType.Bool)
                .id(19, 8974874834224485075L)
                .flags(PropertyFlags.NOT_NULL);

        // groupId is a boxed Long with id 20, the highest, as repeated in lastPropertyId.
        entityBuilder.property("groupId", PropertyType.Long)
                .id(20, 4929411216037096002L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("state", PropertyType.String)
                .id(14, 7758088314386194038L);

        entityBuilder.property("status", PropertyType.Int)
                .id(17, 8349341409571233254L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.entityDone();
    }

    /**
     * Adds UserInfo, model id 8, the largest entity, with property ids 1 to 31. userId, declared
     * fourth, holds id 29, and favoriteId holds 31. Boxed fields from the earlier ids sit
     * alongside primitive NOT_NULL fields from id 10 on.
     */
    private static void defineUserInfo(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserInfo");
        entityBuilder.id(8, 8853381011025095538L).lastPropertyId(31, 6823582154587567836L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        // The key is a boxed Long, so a new object may hold null in place of 0 before it is put.
        entityBuilder.property("id", PropertyType.Long)
                .id(1, 1633749668672192172L)
                .flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("name", PropertyType.String)
                .id(2, 1841386110249007853L);

        entityBuilder.property("mac", PropertyType.String)
                .id(3, 2016205923716712176L);

        entityBuilder.property("userId", PropertyType.String)
                .id(29, 1943773060208931300L);

        entityBuilder.property("pwd", PropertyType.String)
                .id(4, 5336372603226769130L);

        entityBuilder.property("admin", PropertyType.Int)
                .id(5, 8109560156426319415L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        // uid and gid are boxed Integers here, unlike the primitive int uid in GroupItem.
        entityBuilder.property("uid", PropertyType.Int)
                .id(6, 3949407932771899657L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("gid", PropertyType.Int)
                .id(7, 5083690366630312519L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("domain", PropertyType.Int)
                .id(8, 4888194891619091475L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("time", PropertyType.Long)
                .id(9, 6039240001928948527L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        // isLogout, isActive and devInfoChanged are primitive booleans through NOT_NULL, unlike
        // the boxed booleans in the settings entities.
        entityBuilder.property("isLogout", PropertyType.Bool)
                .id(10, 6936914018757584943L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("isActive", PropertyType.Bool)
                .id(11, 4156261679897346986L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("devInfoChanged", PropertyType.Bool)
                .id(12, 4711687193794244380L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("username", PropertyType.String)
                .id(13, 13833846605143021L);

        entityBuilder.property("nickname", PropertyType.String)
                .id(14, 1737896703611774473L);

        entityBuilder.property("email", PropertyType.String)
                .id(15, 4394929743798925627L);

        entityBuilder.property("phone", PropertyType.String)
                .id(16, 8249723254142861998L);

        entityBuilder.property("role", PropertyType.Int)
                .id(17, 6970810346167648305L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("avatar", PropertyType.String)
                .id(18, 4219467976575444138L);

        entityBuilder.property("remark", PropertyType.String)
                .id(19, 1656158879960401468L);

        entityBuilder.property("gender", PropertyType.Int)
                .id(20, 7686837050085779234L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("space", PropertyType.Long)
                .id(21, 1560427944697155185L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("used", PropertyType.Long)
                .id(22, 3518971276396455119L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("encrypt", PropertyType.String)
                .id(23, 8634907531760527260L);

        entityBuilder.property("isdelete", PropertyType.Int)
                .id(24, 8901154763080408032L)
                .flags(PropertyFlags.NOT_NULL);

        // Names with underscores such as login_time are used exactly as declared; nothing in this
        // model enforces a naming style.
        entityBuilder.property("login_time", PropertyType.Long)
                .id(25, 6525629738119002773L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("create_at", PropertyType.Long)
                .id(26, 1530172633091075303L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("devMarkName", PropertyType.String)
                .id(27, 3803730106765815583L);

        entityBuilder.property("devMarkDesc", PropertyType.String)
                .id(28, 3003214548622882174L);

        entityBuilder.property("permissions", PropertyType.String)
                .id(30, 6511043319808756962L);

        // favoriteId holds id 31, the highest in UserInfo, matching the lastPropertyId pair above.
        entityBuilder.property("favoriteId", PropertyType.Int)
                .id(31, 6823582154587567836L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.entityDone();
    }

    /**
     * Adds UserSettings, model id 9, with property ids 1 to 15. Like DeviceSettings, its key is
     * named uid, and its settings booleans and ints are boxed through NON_PRIMITIVE_TYPE.
     */
    private static void defineUserSettings(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserSettings");
        entityBuilder.id(9, 7489353980072711992L).lastPropertyId(15, 8095510790840442360L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        entityBuilder.property("uid", PropertyType.Long)
                .id(1, 8036065814184493356L)
                .flags(PropertyFlags.ID);

        // userId takes id 15, the highest, and its pair is repeated in lastPropertyId.
        entityBuilder.property("userId", PropertyType.String)
                .id(15, 8095510790840442360L);

        entityBuilder.property("devId", PropertyType.String)
                .id(2, 3707779199409689421L);

        entityBuilder.property("downloadPath", PropertyType.String)
                .id(3, 2935597859927531484L);

        entityBuilder.property("shareDownloadPath", PropertyType.String)
                .id(4, 3675232428671598203L);

        entityBuilder.property("isAutoBackupFile", PropertyType.Bool)
                .id(5, 8876354967877371960L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("isAutoBackupAlbum", PropertyType.Bool)
                .id(6, 4879839514190910242L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("isPreviewPicOnlyWifi", PropertyType.Bool)
                .id(7, 9196714494998317167L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("isTipTransferNotWifi", PropertyType.Bool)
                .id(8, 2494505991932585290L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("isBackupFileOnlyWifi", PropertyType.Bool)
                .id(9, 5371541521887365348L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("isBackupAlbumOnlyWifi", PropertyType.Bool)
                .id(10, 4055685022091758603L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("fileOrderType", PropertyType.Int)
                .id(11, 324496595625073293L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("fileViewerType", PropertyType.Int)
                .id(12, 6563200506391333791L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("time", PropertyType.Long)
                .id(13, 1532457606756085712L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);

        entityBuilder.property("backupAlbumPaths", PropertyType.String)
                .id(14, 2671192684676431517L);

        entityBuilder.entityDone();
    }

    /**
     * Adds XGNotification, model id 10, without USE_NO_ARG_CONSTRUCTOR. Its key is a boxed Long,
     * and property ids run 1 to 7 in declaration order.
     */
    private static void defineXGNotification(ModelBuilder modelBuilder) {

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("XGNotification");
        entityBuilder.id(10, 7275416789633786181L).lastPropertyId(7, 6780098172949214604L);

        entityBuilder.property("id", PropertyType.Long)
                .id(1, 8312546247307854308L)
                .flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE);

        // msg_id is a primitive long through NOT_NULL, while the boxed key id may be null.
        entityBuilder.property("msg_id", PropertyType.Long)
                .id(2, 5268069968396154605L)
                .flags(PropertyFlags.NOT_NULL);

        entityBuilder.property("title", PropertyType.String)
                .id(3, 970013070875469890L);

        entityBuilder.property("content", PropertyType.String)
                .id(4, 3100035030562162717L);

        entityBuilder.property("activity", PropertyType.String)
                .id(5, 8476905535702092311L);

        entityBuilder.property("notificationActionType", PropertyType.Int)
                .id(6, 4885918935621921897L)
                .flags(PropertyFlags.NOT_NULL);

        // update_time is stored as a String, not a Long, so any ordering by time must parse it
        // outside this model.
        entityBuilder.property("update_time", PropertyType.String)
                .id(7, 6780098172949214604L);

        entityBuilder.entityDone();
    }

    /**
     * Creates a store builder initialized with the model and all entity types.
     */
    public static BoxStoreBuilder createBoxStoreBuilder() {
        // Each call builds a fresh model and a fresh builder. The caller finishes configuring the
        // builder and creates the store from it. Every entity info registered below has to
        // correspond to an entity in the model bytes. ShareElement (entity 11) has no class, so
        // seventeen of the eighteen entities are registered.
        final BoxStoreBuilder builder = new BoxStoreBuilder(buildModelBytes());

        // Entries follow the same sequence as the define calls in buildModelBytes, minus
        // ShareElement. An added entity needs both a define call there and an entry here.
        builder.entity(SFDownloadEntityInfo.instance);
        // Each info class exposes its singleton as either instance or __INSTANCE; a new entry has
        // to use whichever field its class declares.
        builder.entity(TransferHistoryEntityInfo.__INSTANCE);
        builder.entity(SafeBoxTransferHistoryEntityInfo.instance);
        builder.entity(ShareElementV2EntityInfo.instance);
        builder.entity(FriendItemEntityInfo.instance);
        builder.entity(BackupFileEntityInfo.__INSTANCE);
        builder.entity(DeviceInfoEntityInfo.__INSTANCE);
        builder.entity(UserInfoEntityInfo.__INSTANCE);
        builder.entity(DeviceSettingsEntityInfo.instance);
        builder.entity(BackupInfoEntityInfo.__INSTANCE);
        builder.entity(UserSettingsEntityInfo.__INSTANCE);
        builder.entity(NasServiceItemEntityInfo.instance);
        builder.entity(XGNotificationEntityInfo.__INSTANCE);
        // The last four infos come from the objboxkt package and cover GroupItem, BTItem,
        // GroupUser and GroupNotice, entity ids 16, 13, 17 and 18.
        builder.entity(GroupItemInfo.instance);
        builder.entity(BTItemInfo.instance);
        builder.entity(GroupUserInfo.instance);
        builder.entity(GroupNoticeInfo.instance);
        return builder;
    }

    /**
     * Builds a fresh ModelBuilder on every call, so nothing carries over from earlier calls. It
     * returns the serialized schema that createBoxStoreBuilder passes to the BoxStoreBuilder
     * constructor.
     */
    private static byte[] buildModelBytes() {
        final ModelBuilder modelBuilder = new ModelBuilder();

        // The model-wide last entity id must equal the highest entity id in use. Entities here use
        // ids 1 to 18, and 18 with its uid is GroupNotice's pair; a new entity with id 19 would
        // require changing this line.
        modelBuilder.lastEntityId(18, 4532571679301542281L);
        // Index ids in use are 1 on DeviceInfo.mac, 3 on SFDownload's relation and 5 on
        // ShareElement.shareToken. The pair here is index 5's id and uid.
        modelBuilder.lastIndexId(5, 8342134963491986444L);
        // No standalone relations are declared, so the last relation id is 0. SFDownload's to-one
        // link is a relation property inside that entity, not a relation entry in the model.
        modelBuilder.lastRelationId(0, 0L);

        // Each define call opens and closes one entity before the next starts. The calls do not
        // follow entity ids: they run 11, 5, 7, 15, 6, 4, 1, 3, 8, 12, 2, 9, 14, 10, 16, 13, 17,
        // 18.
        defineShareElement(modelBuilder);
        defineSFDownload(modelBuilder);
        defineTransferHistory(modelBuilder);
        defineSafeBoxTransferHistory(modelBuilder);
        defineShareElementV2(modelBuilder);
        defineFriendItem(modelBuilder);
        defineBackupFile(modelBuilder);
        defineDeviceInfo(modelBuilder);
        defineUserInfo(modelBuilder);
        defineDeviceSettings(modelBuilder);
        defineBackupInfo(modelBuilder);
        defineUserSettings(modelBuilder);
        defineNasServiceItem(modelBuilder);
        defineXGNotification(modelBuilder);
        defineGroupItem(modelBuilder);
        defineBTItem(modelBuilder);
        defineGroupUser(modelBuilder);
        defineGroupNotice(modelBuilder);

        // build serializes the finished model into bytes. It comes only after every define method
        // has closed its entity.
        return modelBuilder.build();
    }
}
