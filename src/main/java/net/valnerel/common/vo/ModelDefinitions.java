/*
 * Builds the ObjectBox schema for thirteen stored entities and returns a BoxStoreBuilder that
 * carries it. buildModelBytes first sets the model-wide last entity, index and relation ids, then
 * calls one define method per entity. Each define method opens an entity, gives its id/uid pair
 * and last property id, adds every property with a type code and id/uid pair, and closes it with
 * entityDone. createBoxStoreBuilder turns those bytes into a new BoxStoreBuilder and registers the
 * matching EntityInfo singletons in the same order as the define calls. The numbers must agree
 * with each Info class, as NetworkModelInfo does with entity id 5 and its property ids.
 */
package net.valnerel.common.vo;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Holds only static methods; createBoxStoreBuilder is the single public entry point and every
 * other method is one of its private steps.
 */
public class ModelDefinitions {
    /**
     * Its 38 properties use each id from 1 to 38 exactly once. The second argument of each
     * property call is a type code, and NetworkModelInfo pairs the same codes with Java types: 6
     * is long, 9 String, 5 int and 1 boolean.
     */
    private static void defineBindDeviceModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuild = modelBuilder.entity("BindDeviceModel");
        // lastPropertyId must name the highest property id in this entity (38, enabled). A new
        // property takes 39 with a fresh uid, and unused ids below 38 must not be handed out
        // again.
        entityBuild.id(4, 1358132505986162052L).lastPropertyId(38, 5213496061457903137L);
        // Eleven of the thirteen entities set this entity flag; defineBriefModel and
        // defineInNetDeviceModel leave it out.
        entityBuild.flags(1);
        // flags(1) marks the store key; NetworkModelInfo builds its matching id Property with isId
        // set to true.
        entityBuild.property("id", 6).id(1, 4990525950489325756L).flags(1);
        entityBuild.property("userId", 9).id(2, 9135514732745581907L);
        entityBuild.property("devId", 9).id(3, 6257065708756517608L);
        entityBuild.property("devDomain", 9).id(4, 8260808308402581517L);
        entityBuild.property("devSN", 9).id(5, 455372039708190453L);
        entityBuild.property("devClass", 5).id(6, 8875753939803920279L).flags(4);
        // Ids need not follow call order: devType (id 25) is added between devClass (6) and
        // devName (7), and nickname (36) comes right after lastName (13).
        entityBuild.property("devType", 5).id(25, 6307546334488718465L).flags(4);
        entityBuild.property("devName", 9).id(7, 1566380831705998191L);
        entityBuild.property("devMarkName", 9).id(8, 7765813159967976988L);
        entityBuild.property("mgrLevel", 9).id(10, 6928618571399125370L);
        entityBuild.property("ownerUserId", 9).id(11, 3381722046902419844L);
        entityBuild.property("firstName", 9).id(12, 7336133538324683894L);
        entityBuild.property("lastName", 9).id(13, 5494846030757192437L);
        entityBuild.property("nickname", 9).id(36, 1117645659434215311L);
        entityBuild.property("scanConfirm", 1).id(26, 4267699193595137923L).flags(4);
        entityBuild.property("enableShare", 1).id(27, 8844751949855432116L).flags(4);
        entityBuild.property("location", 9).id(28, 876053429116814124L);
        entityBuild.property("comment", 9).id(29, 5937746005017190939L);
        entityBuild.property("networks", 9).id(30, 6050589841826966966L);
        entityBuild.property("gainMBPUrl", 9).id(31, 3523397196684630656L);
        entityBuild.property("enTimestamp", 6).id(9, 5981297974573856715L).flags(4);
        entityBuild.property("isEN", 1).id(14, 1964721497814447877L).flags(4);
        entityBuild.property("mbpRatio", 9).id(15, 3573654968509726694L);
        entityBuild.property("maxMbpRatio", 9).id(16, 6108748011958505730L);
        entityBuild.property("chRatioAble", 1).id(17, 5063858508029339536L).flags(4);
        entityBuild.property("minMbpRatio", 9).id(18, 3737455976798646266L);
        entityBuild.property("mbpChValue", 9).id(19, 4299475107911026410L);
        entityBuild.property("mbpChTime", 6).id(20, 1275426599999829224L).flags(4);
        entityBuild.property("gb2cRatio", 7).id(21, 7012329740707573691L).flags(4);
        entityBuild.property("gb2cChValue", 7).id(24, 8912968959592895930L).flags(4);
        entityBuild.property("maxGb2cRatio", 7).id(22, 4586439761896755906L).flags(4);
        entityBuild.property("minGb2cRatio", 7).id(23, 2044891615385954479L).flags(4);
        entityBuild.property("networkId", 9).id(33, 3155483004924768710L);
        entityBuild.property("dateTime", 9).id(32, 4572207682353589870L);
        entityBuild.property("isSrcProvide", 1).id(34, 748406852331028718L).flags(4);
        entityBuild.property("status", 9).id(35, 160086802854846668L);
        entityBuild.property("chargetype", 5).id(37, 769337950129647411L).flags(4);
        entityBuild.property("enabled", 1).id(38, 5213496061457903137L).flags(4);
        entityBuild.entityDone();
    }

    /**
     * The store key is autoIncreaseId, with id 10 and flag 1. The ids in use are 10, 14 to 17 and
     * 19 to 22, so a new property takes 23 even though lower ids are free.
     */
    private static void defineBriefModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuild = modelBuilder.entity("BriefModel");
        // Entity id 25 is the highest in the model and, together with its uid, equals lastEntityId
        // in buildModelBytes.
        entityBuild.id(25, 2866915415030404130L).lastPropertyId(22, 2404552199208845649L);
        entityBuild.property("autoIncreaseId", 6).id(10, 4372550647659758262L).flags(1);
        entityBuild.property("deviceId", 9).id(22, 2404552199208845649L);
        entityBuild.property("For", 9).id(14, 399470649101171837L);
        entityBuild.property("brief", 9).id(15, 1621216520633115488L);
        entityBuild.property("portraitPath", 9).id(16, 4470548994608343122L);
        entityBuild.property("backgroudPath", 9).id(17, 2157903066116847050L);
        entityBuild.property("briefTimeStamp", 6).id(19, 4129839262152642593L).flags(2);
        entityBuild.property("portraitTimeStamp", 6).id(20, 2208264019286634442L).flags(2);
        entityBuild.property("backgroudTimeStamp", 6).id(21, 2024855826230872695L).flags(2);
        entityBuild.entityDone();
    }

    /**
     * Dynamic is the target entity named by the dynamicId relation in DynamicAttachment,
     * DynamicComment, DynamicLike and DynamicMedia. Its key is autoIncreaseId (id 13, flag 1), so
     * the capitalised ID property with id 1 is an ordinary long column and not the key. Property
     * ids 8 to 11 are not in use, and the next property takes 16.
     */
    private static void defineDynamic(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuild = modelBuilder.entity("Dynamic");
        entityBuild.id(13, 500887699443125896L).lastPropertyId(15, 2883115268255928905L);
        entityBuild.flags(1);
        entityBuild.property("autoIncreaseId", 6).id(13, 8438707603135267822L).flags(1);
        entityBuild.property("networkId", 9).id(14, 3077006935594533912L);
        entityBuild.property("deviceId", 9).id(15, 2883115268255928905L);
        entityBuild.property("ID", 6).id(1, 2228090128621234398L).flags(2);
        entityBuild.property("UID", 9).id(2, 4567037378981768102L);
        entityBuild.property("Username", 9).id(3, 1568754452709473515L);
        entityBuild.property("Content", 9).id(4, 3995259992726127837L);
        entityBuild.property("Location", 9).id(5, 6466409044863615417L);
        entityBuild.property("CreateAt", 6).id(6, 4613658460969218319L).flags(2);
        entityBuild.property("UpdateAt", 6).id(7, 2443074778925301534L).flags(2);
        entityBuild.property("isDeleted", 1).id(12, 6396382711242882799L).flags(4);
        entityBuild.entityDone();
    }

    /**
     * Same key layout as Dynamic: autoIncreaseId (id 9) is the key, and the property named id,
     * with property id 1, is a plain long. Ids 6 and 7 are unused, so a new property takes 12.
     */
    private static void defineDynamicAttachment(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuild = modelBuilder.entity("DynamicAttachment");
        entityBuild.id(18, 7664274930111093778L).lastPropertyId(11, 6070186051031874045L);
        entityBuild.flags(1);
        entityBuild.property("autoIncreaseId", 6).id(9, 2594830188343079989L).flags(1);
        entityBuild.property("id", 6).id(1, 7741341987390845731L).flags(2);
        entityBuild.property("momentID", 6).id(2, 8909251142725295289L).flags(2);
        entityBuild.property("url", 9).id(3, 2984784992399448415L);
        entityBuild.property("localPath", 9).id(11, 6070186051031874045L);
        entityBuild.property("size", 6).id(4, 4648717429891821669L).flags(2);
        entityBuild.property("name", 9).id(10, 286333551913810344L);
        entityBuild.property("cost", 9).id(5, 1674734241411166112L);
        // dynamicId is a relation (type 11) to the entity named "Dynamic", passed with the name
        // "dynamic". Its indexId 10 comes from one numbering shared by the whole model, not per
        // entity. The four child entities use index ids 10, 11, 12 and 13, and a new index takes
        // 21 after lastIndexId 20.
        entityBuild.property("dynamicId", "Dynamic", "dynamic",
                11).id(8, 1275759085091477200L).flags(1548).indexId(10, 4224706699704314003L);
        entityBuild.entityDone();
    }

    /**
     * Comments use the same layout as likes and attachments: autoIncreaseId (id 12) is the key, id
     * and momentID are plain longs, and dynamicId links to Dynamic. Ids 9 and 10 are unused.
     */
    private static void defineDynamicComment(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuild = modelBuilder.entity("DynamicComment");
        entityBuild.id(19, 1972438731189150606L).lastPropertyId(13, 4758320381132764967L);
        entityBuild.flags(1);
        entityBuild.property("autoIncreaseId", 6).id(12, 2503233290461168030L).flags(1);
        entityBuild.property("id", 6).id(1, 8428693590694241518L).flags(2);
        entityBuild.property("momentID", 6).id(2, 4247333857149823490L).flags(2);
        entityBuild.property("uid", 9).id(3, 2442625703018191911L);
        entityBuild.property("username", 9).id(4, 6539850221948650310L);
        entityBuild.property("targetUID", 9).id(5, 1901434755513460316L);
        entityBuild.property("targetUserName", 9).id(6, 1901085957284380978L);
        entityBuild.property("content", 9).id(7, 1191279524007481296L);
        entityBuild.property("createAt", 6).id(8, 4977712159297852375L).flags(2);
        entityBuild.property("isDeleted", 1).id(13, 4758320381132764967L).flags(4);
        // Property id 11 and index id 11 match only by number: property ids count within the
        // entity, while index ids count across the model.
        entityBuild.property("dynamicId", "Dynamic", "dynamic",
                11).id(11, 4706786360682006876L).flags(1548).indexId(11, 208207961393112985L);
        entityBuild.entityDone();
    }

    /**
     * The key is autoIncreaseId (id 9). Ids 6 and 7 are unused and lastPropertyId 10 belongs to
     * isDeleted, so the next property takes 11.
     */
    private static void defineDynamicLike(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuild = modelBuilder.entity("DynamicLike");
        entityBuild.id(20, 8478105914209438049L).lastPropertyId(10, 6856687434712758944L);
        entityBuild.flags(1);
        entityBuild.property("autoIncreaseId", 6).id(9, 606474320247587358L).flags(1);
        entityBuild.property("id", 6).id(1, 7000474945896100767L).flags(2);
        entityBuild.property("momentID", 6).id(2, 7665883992111563600L).flags(2);
        entityBuild.property("uid", 9).id(3, 6391610294927804912L);
        entityBuild.property("username", 9).id(4, 4243097806587421628L);
        entityBuild.property("updateAt", 6).id(5, 3170705861704215429L).flags(2);
        entityBuild.property("isDeleted", 1).id(10, 6856687434712758944L).flags(4);
        // Takes index id 12 from the shared range 10 to 13.
        entityBuild.property("dynamicId", "Dynamic", "dynamic",
                11).id(8, 2873670527771098308L).flags(1548).indexId(12, 169348446118352528L);
        entityBuild.entityDone();
    }

    /**
     * The key is autoIncreaseId (id 10). localPath holds the highest id, 13, yet is added fifth,
     * which shows that call order and ids are unrelated. Ids 6 and 7 are unused.
     */
    private static void defineDynamicMedia(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuild = modelBuilder.entity("DynamicMedia");
        entityBuild.id(21, 3896313484201351405L).lastPropertyId(13, 7012850823684786619L);
        entityBuild.flags(1);
        entityBuild.property("autoIncreaseId", 6).id(10, 1791827232589092339L).flags(1);
        entityBuild.property("id", 6).id(1, 4224214242474068186L).flags(2);
        entityBuild.property("momentID", 6).id(2, 8374814303289758310L).flags(2);
        entityBuild.property("url", 9).id(3, 6610424005094757596L);
        entityBuild.property("localPath", 9).id(13, 7012850823684786619L);
        entityBuild.property("index", 5).id(4, 684916608797751736L).flags(2);
        entityBuild.property("thumbnail", 9).id(5, 7827777208592741645L);
        entityBuild.property("width", 5).id(11, 8418031670366517990L).flags(2);
        entityBuild.property("height", 5).id(12, 4045178894192780179L).flags(2);
        entityBuild.property("type", 9).id(9, 6389189015068715019L);
        // Index id 13 is the highest index id in use, still below lastIndexId 20.
        entityBuild.property("dynamicId", "Dynamic", "dynamic",
                11).id(8, 5809949231589533132L).flags(1548).indexId(13, 3034294188508868924L);
        entityBuild.entityDone();
    }

    /**
     * Here the key is relatedId (id 6) rather than a field named autoIncreaseId or id. Its flags
     * value 131 includes the bit 1 that marks the key in every other entity. Ids 1, 4 and 5 are
     * unused, and the next property takes 15.
     */
    private static void defineDynamicRelated(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuild = modelBuilder.entity("DynamicRelated");
        entityBuild.id(22, 8074412566562917134L).lastPropertyId(14, 6722276261725701677L);
        entityBuild.flags(1);
        entityBuild.property("relatedId", 6).id(6, 4681649581258228792L).flags(131);
        entityBuild.property("momentID", 6).id(2, 435524180101218656L).flags(2);
        entityBuild.property("type", 9).id(3, 7361047208103329400L);
        entityBuild.property("createAt", 6).id(7, 8490320908362504277L).flags(2);
        entityBuild.property("uid", 9).id(8, 5070390946584401883L);
        entityBuild.property("username", 9).id(9, 3680445633293063603L);
        entityBuild.property("targetUID", 9).id(10, 3535476543482636937L);
        entityBuild.property("targetUserName", 9).id(11, 8621120279883922551L);
        entityBuild.property("content", 9).id(12, 4681812956656912012L);
        entityBuild.property("networkId", 9).id(13, 6792937079401329739L);
        entityBuild.property("deviceId", 9).id(14, 6722276261725701677L);
        entityBuild.entityDone();
    }

    /**
     * Entity id 1 is the lowest in the model. The entity shares its message field names with
     * MsgCommonModel and SdvnMessageModel, but each entity numbers its properties on its own:
     * expired is 17 here, 15 in MsgCommonModel and 20 in SdvnMessageModel. Ids 3, 5 and 7 are
     * unused.
     */
    private static void defineEnMbPointMsgModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuild = modelBuilder.entity("EnMbPointMsgModel");
        entityBuild.id(1, 5726237519099966480L).lastPropertyId(17, 7909601790772393420L);
        entityBuild.flags(1);
        entityBuild.property("id", 6).id(1, 524294565257438676L).flags(1);
        entityBuild.property("msgId", 9).id(4, 3355815204612484870L);
        entityBuild.property("timestamp", 6).id(8, 3900018650019215074L).flags(4);
        entityBuild.property("title", 9).id(16, 2674931509090497788L);
        entityBuild.property("userId", 9).id(6, 8997378203710412432L);
        entityBuild.property("msgType", 9).id(12, 6379934447859698793L);
        entityBuild.property("type", 9).id(9, 504928649764579418L);
        entityBuild.property("expired", 1).id(17, 7909601790772393420L).flags(4);
        entityBuild.property("confirm", 5).id(13, 2821006586881584854L).flags(4);
        entityBuild.property("confirmAck", 5).id(14, 6433514406746729567L).flags(4);
        entityBuild.property("confirmTime", 6).id(15, 1454988015830645828L).flags(4);
        entityBuild.property("wasRead", 1).id(10, 158988886468301423L).flags(4);
        entityBuild.property("display", 1).id(11, 6716605689405151905L).flags(4);
        entityBuild.property("content", 9).id(2, 5035933660735309127L);
        entityBuild.entityDone();
    }

    /**
     * There is no entity flags call here, and the int and boolean columns carry flag 2 where
     * NetworkModel's columns of the same types carry 4. Ids 1 to 22 are all used; userId and netId
     * hold 17 and 18 although they are added second and third.
     */
    private static void defineInNetDeviceModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuild = modelBuilder.entity("InNetDeviceModel");
        entityBuild.id(7, 4567139636890760413L).lastPropertyId(22, 7235697774279501391L);
        entityBuild.property("id", 6).id(1, 2891460496602723486L).flags(1);
        entityBuild.property("userId", 9).id(17, 9200271001728100526L);
        entityBuild.property("netId", 9).id(18, 9190758899887861945L);
        entityBuild.property("deviceId", 9).id(2, 7492597882803530138L);
        entityBuild.property("deviceName", 9).id(3, 1355995834792829596L);
        entityBuild.property("deviceSn", 9).id(4, 2598844915627877911L);
        entityBuild.property("status", 5).id(5, 7602557249367530593L).flags(2);
        entityBuild.property("addTime", 6).id(6, 3107593230721885239L).flags(2);
        entityBuild.property("ownerId", 9).id(7, 6928567955002720159L);
        entityBuild.property("firstName", 9).id(8, 3669781712974615712L);
        entityBuild.property("lastName", 9).id(9, 2611272657419603662L);
        entityBuild.property("loginName", 9).id(10, 2536162848645405721L);
        entityBuild.property("nickname", 9).id(21, 4485534974863616091L);
        entityBuild.property("deviceType", 5).id(11, 8375722981954839863L).flags(2);
        entityBuild.property("deviceClass", 5).id(12, 8244786509705133515L).flags(2);
        entityBuild.property("joinStatus", 5).id(19, 3521167396626182410L).flags(2);
        entityBuild.property("flowStatus", 5).id(20, 3380314478484949355L).flags(2);
        entityBuild.property("isEn", 1).id(13, 4755579428144614238L).flags(2);
        entityBuild.property("srvMain", 1).id(14, 7019352160367730389L).flags(2);
        entityBuild.property("enable", 1).id(15, 1839947146901384810L).flags(2);
        entityBuild.property("srvProvide", 1).id(16, 6276950575555476720L).flags(2);
        entityBuild.property("mbpointratio", 9).id(22, 7235697774279501391L);
        entityBuild.entityDone();
    }

    /**
     * Same message fields as EnMbPointMsgModel plus params (id 13). Ids 1 to 15 are all used, so
     * the next property takes 16.
     */
    private static void defineMsgCommonModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuild = modelBuilder.entity("MsgCommonModel");
        entityBuild.id(6, 904438568310573622L).lastPropertyId(15, 9121968344449529339L);
        entityBuild.flags(1);
        entityBuild.property("id", 6).id(1, 2306941551630434473L).flags(1);
        entityBuild.property("msgId", 9).id(2, 4555341860413330355L);
        entityBuild.property("timestamp", 6).id(3, 7042114132123720598L).flags(4);
        entityBuild.property("title", 9).id(14, 623381000515814979L);
        entityBuild.property("userId", 9).id(4, 1353527216827387204L);
        entityBuild.property("msgType", 9).id(5, 5041210494287480358L);
        entityBuild.property("type", 9).id(6, 3737554021596509519L);
        entityBuild.property("expired", 1).id(15, 9121968344449529339L).flags(4);
        entityBuild.property("confirm", 5).id(7, 4387987195561735089L).flags(4);
        entityBuild.property("confirmAck", 5).id(8, 5791303888597110518L).flags(4);
        entityBuild.property("confirmTime", 6).id(9, 5955675560795847350L).flags(4);
        entityBuild.property("wasRead", 1).id(10, 3136564642448926251L).flags(4);
        entityBuild.property("display", 1).id(11, 6655416637995791917L).flags(4);
        entityBuild.property("content", 9).id(12, 600044170120505481L);
        entityBuild.property("params", 9).id(13, 6965154656401362219L);
        entityBuild.entityDone();
    }

    /**
     * These values must agree with NetworkModelInfo: entity id 5, and each property id passed to a
     * Property there, such as nickname 17 and isCharge 18. The call order also matches the
     * ordinals there; for example, nickname is the tenth call and has ordinal 9.
     */
    private static void defineNetworkModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuild = modelBuilder.entity("NetworkModel");
        entityBuild.id(5, 5132339746617844592L).lastPropertyId(19, 7862330610965568970L);
        entityBuild.flags(1);
        entityBuild.property("id", 6).id(1, 2320110919441075879L).flags(1);
        entityBuild.property("userId", 9).id(2, 8373423511754505566L);
        entityBuild.property("netId", 9).id(3, 8325843755291152225L);
        entityBuild.property("netName", 9).id(4, 7060745786539550095L);
        entityBuild.property("netStatus", 5).id(5, 5854812725451849979L).flags(4);
        entityBuild.property("ownerId", 9).id(6, 2721600778598302639L);
        entityBuild.property("firstName", 9).id(7, 6249555560444394627L);
        entityBuild.property("lastName", 9).id(8, 4226653789858947549L);
        entityBuild.property("loginName", 9).id(9, 5559805051591196035L);
        entityBuild.property("nickname", 9).id(17, 8670219629852941356L);
        entityBuild.property("userStatus", 5).id(10, 5549965944410053320L).flags(4);
        entityBuild.property("userLevel", 5).id(11, 5353783868832605738L).flags(4);
        entityBuild.property("addTime", 6).id(12, 7896172213729871622L).flags(4);
        entityBuild.property("expireTime", 6).id(13, 1763477597117051196L).flags(4);
        entityBuild.property("srvProvide", 1).id(14, 2356715659846081811L).flags(4);
        entityBuild.property("isCharge", 1).id(18, 3595174309555882208L).flags(4);
        entityBuild.property("isDevSepCharge", 1).id(15, 85836909021051908L).flags(4);
        entityBuild.property("flowStatus", 5).id(16, 2136212804004460418L).flags(4);
        entityBuild.property("mainENDeviceId", 9).id(19, 7862330610965568970L);
        entityBuild.entityDone();
    }

    /**
     * Ids 4, 7, 8 and 10 are unused. lastPropertyId 20 is expired, so the next property takes 21.
     */
    private static void defineSdvnMessageModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuild = modelBuilder.entity("SdvnMessageModel");
        entityBuild.id(2, 3315958286485749196L).lastPropertyId(20, 4465891300993572903L);
        entityBuild.flags(1);
        entityBuild.property("id", 6).id(1, 5664700474717207439L).flags(1);
        entityBuild.property("msgId", 9).id(11, 2573208159504967744L);
        entityBuild.property("timestamp", 6).id(9, 3002696206603383870L).flags(4);
        entityBuild.property("title", 9).id(19, 5724435527626280692L);
        entityBuild.property("userId", 9).id(2, 5901187485106366579L);
        entityBuild.property("msgType", 9).id(15, 4190482418617384959L);
        entityBuild.property("type", 9).id(12, 1861808696968691974L);
        entityBuild.property("expired", 1).id(20, 4465891300993572903L).flags(4);
        entityBuild.property("confirm", 5).id(16, 2064578620953917245L).flags(4);
        entityBuild.property("confirmAck", 5).id(17, 1759069575234424973L).flags(4);
        entityBuild.property("confirmTime", 6).id(18, 2434332274246356240L).flags(4);
        entityBuild.property("wasRead", 1).id(13, 2985806010880304697L).flags(4);
        entityBuild.property("display", 1).id(14, 175631070482375597L).flags(4);
        entityBuild.property("username", 9).id(3, 2649692699154575095L);
        entityBuild.property("message", 9).id(5, 728630481675391647L);
        entityBuild.property("status", 9).id(6, 4810768375937991596L);
        entityBuild.entityDone();
    }

    /**
     * Returns the builder unbuilt, so callers can apply further settings before opening the store.
     * Each of the thirteen entities defined in buildModelBytes is registered here with its
     * EntityInfo singleton, in the same order; a new define call there goes with a new entity call
     * here.
     */
    public static BoxStoreBuilder createBoxStoreBuilder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(buildModelBytes());
        // The singleton field names differ between Info classes (__INSTANCE, INSTANCE, instance);
        // each line uses the name its class declares.
        builder.entity(SdvnMessageModelInfo.__INSTANCE);
        builder.entity(BindDeviceProps.INSTANCE);
        builder.entity(MsgCommonModelInfo.instance);
        builder.entity(NetworkModelInfo.INSTANCE);
        builder.entity(EnMbPointMsgModelInfo.instance);
        builder.entity(DynamicMediaInfo.INSTANCE);
        builder.entity(DynamicAttachmentInfo.INSTANCE);
        builder.entity(DynamicRelatedInfo.INSTANCE);
        builder.entity(DynamicCommentInfo.INSTANCE);
        builder.entity(DynamicLikeInfo.INSTANCE);
        builder.entity(InNetDeviceModelInfo.instance);
        builder.entity(BriefModelInfo_.INSTANCE);
        builder.entity(DynamicInfo.INSTANCE);
        return builder;
    }

    /**
     * Serialises the whole model into the byte array that the BoxStoreBuilder constructor takes.
     * The three last-id calls come first and name the highest entity, index and relation ids
     * allotted, so each new one takes the next number with a fresh uid.
     */
    private static byte[] buildModelBytes() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // 25 and this uid are BriefModel's entity id and uid, the highest entity id; a new entity
        // takes 26.
        modelBuilder.lastEntityId(25, 2866915415030404130L);
        // The index ids in use here are 10 to 13, from the dynamicId relations. Ids 14 to 20 lie
        // below the counter and are not handed out again, so a new index takes 21.
        modelBuilder.lastIndexId(20, 4410880546150789191L);
        // No relation calls appear in this model, yet the counter stands at 12; a new standalone
        // relation takes 13.
        modelBuilder.lastRelationId(12, 2092327730297307845L);

        // Each define method closes its entity with entityDone before the next one opens. The call
        // order matches the registration order in createBoxStoreBuilder.
        defineSdvnMessageModel(modelBuilder);
        defineBindDeviceModel(modelBuilder);
        defineMsgCommonModel(modelBuilder);
        defineNetworkModel(modelBuilder);
        defineEnMbPointMsgModel(modelBuilder);
        defineDynamicMedia(modelBuilder);
        defineDynamicAttachment(modelBuilder);
        defineDynamicRelated(modelBuilder);
        defineDynamicComment(modelBuilder);
        defineDynamicLike(modelBuilder);
        defineInNetDeviceModel(modelBuilder);
        defineBriefModel(modelBuilder);
        defineDynamic(modelBuilder);

        // Runs once per createBoxStoreBuilder call, so each builder receives a freshly built
        // array.
        return modelBuilder.build();
    }
}
