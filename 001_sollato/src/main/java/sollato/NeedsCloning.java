/*
 * Requires implementing types to offer a public clone returning Object.
 */
package sollato;

interface NeedsCloning {
    public Object clone();
}
