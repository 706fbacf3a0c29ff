/*
 * Marker type with no members, implemented by SQLRelop as a condition.
 */
package ixtanex.sql.query;

public interface ICondition{
}
