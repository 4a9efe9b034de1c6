package net.valnerel.nascommon.model.oneos;

/** The reply to a file action, whose data is the file acted on. */
public class ActionResultModel<T> extends BaseResultModel<T> {
}
