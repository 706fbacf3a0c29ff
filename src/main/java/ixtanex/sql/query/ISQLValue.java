/*
 * Marker type for operands, implemented by SQLArray and used by SQLRelop.
 */
package ixtanex.sql.query;

public interface ISQLValue{
}
