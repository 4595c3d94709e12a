/*
 * Exactly two actions; the tests show saving sends true, opening false.
 */
package pl.tajchert.paperwearcommon;

/**
 * What an action card does with its article.
 */
public enum ArticleAction {
    SAVE, OPEN
}
