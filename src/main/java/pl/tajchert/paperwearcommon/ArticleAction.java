package pl.tajchert.paperwearcommon;

/**
 * What an action card does with its article. The order counts: ActionCustomFragment reads the
 * ordinal.
 */
public enum ArticleAction {
    SAVE, OPEN
}
