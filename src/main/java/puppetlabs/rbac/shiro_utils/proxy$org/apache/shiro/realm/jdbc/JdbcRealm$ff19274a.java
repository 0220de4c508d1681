/*
 * Subclasses Shiro's JdbcRealm so that any of its overridable methods can be replaced at run time
 * by a Clojure function held in one shared map keyed by method name. The IProxy methods install,
 * merge and expose that map, and every override reads it anew on each call, so changing the map
 * changes the behaviour of a realm that already exists. Each override looks up its own name,
 * invokes the function with this followed by its arguments, and coerces the result to the declared
 * return type; with no map or no entry it runs the JdbcRealm implementation. Overloads of one name
 * share a single key, so one function must serve every signature of that name.
 */
package puppetlabs.rbac.shiro_utils.proxy$org.apache.shiro.realm.jdbc;

import clojure.lang.IFn;
import clojure.lang.IPersistentCollection;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.credential.CredentialsMatcher;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.Permission;
import org.apache.shiro.authz.permission.PermissionResolver;
import org.apache.shiro.authz.permission.RolePermissionResolver;
import org.apache.shiro.cache.Cache;
import org.apache.shiro.cache.CacheManager;
import org.apache.shiro.realm.jdbc.JdbcRealm;
import org.apache.shiro.subject.PrincipalCollection;

// Each method calls the Clojure fn mapped under its name, or falls back to JdbcRealm when none is mapped.
public class JdbcRealm$ff19274a extends JdbcRealm implements IProxy
{
    /**
     * Leaves fnMap null, so every override takes the superclass path until __initClojureFnMappings
     * runs, including any override reached while JdbcRealm's own constructors execute.
     */
    public JdbcRealm$ff19274a() {
    }

    /**
     * Maps method-name strings to the functions that replace those methods. It is volatile so that
     * a map written by one thread is seen by the next lookup on any other thread; a null value
     * means nothing is mapped.
     */
    private volatile IPersistentMap fnMap;

    /**
     * Replaces the whole mapping outright and discards the previous one. Passing null sends every
     * method back to its JdbcRealm behaviour, because each override checks for null before looking
     * anything up.
     */
    public void __initClojureFnMappings(IPersistentMap m) {
        fnMap = m;
    }

    public void __updateClojureFnMappings(IPersistentMap m) {
        // Conses the given map onto the current one. For Clojure maps this merges the entries:
        // keys in m take their new functions and keys absent from m keep the ones they had. For
        // example, {"getName" f1, "onInit" f2} updated with {"getName" f3} becomes {"getName" f3,
        // "onInit" f2}. The cons call needs a non-null fnMap, so init must run first or a
        // NullPointerException is thrown.
        fnMap = (IPersistentMap)(((IPersistentCollection) fnMap).cons(m));
    }

    public IPersistentMap __getClojureFnMappings() {
        // Returns the field itself, which is null before any init.
        return fnMap;
    }

    /**
     * Shares the "checkRoles" key with two other overloads, and all three invoke the function with
     * this plus two arguments, so it cannot tell them apart by arity and must check the argument
     * types: (principals, String[]), (Collection, AuthorizationInfo) or (principals, Collection).
     * The function's return value is discarded here.
     */
    public void checkRoles(PrincipalCollection __clojure_arg_0, String[] __clojure_arg_1) {
        // RT.get returns null both when the key is absent and when it maps to nil, so either case
        // falls through to the superclass.
        Object ret = (fnMap != null ? RT.get(fnMap, "checkRoles") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            super.checkRoles(__clojure_arg_0, __clojure_arg_1);
        }
    }

    /**
     * The result is cast straight to boolean[], so the function must build a primitive array, for
     * example (boolean-array [true false]) for two roles. A Clojure vector of booleans would throw
     * ClassCastException. The overload below shares this key with the same arity, so the function
     * must distinguish a List first argument from a PrincipalCollection.
     */
    public boolean[] hasRoles(List __clojure_arg_0, AuthorizationInfo __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "hasRoles") : null);
        if (ret != null) {
            return (boolean[]) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            return super.hasRoles(__clojure_arg_0, __clojure_arg_1);
        }
    }

    public String getAuthenticationCacheName() {
        Object ret = (fnMap != null ? RT.get(fnMap, "getAuthenticationCacheName") : null);
        if (ret != null) {
            return (String) ((IFn) ret).invoke(this);
        } else {
            return super.getAuthenticationCacheName();
        }
    }

    public Cache getAuthenticationCache() {
        Object ret = (fnMap != null ? RT.get(fnMap, "getAuthenticationCache") : null);
        if (ret != null) {
            return (Cache) ((IFn) ret).invoke(this);
        } else {
            return super.getAuthenticationCache();
        }
    }

    /**
     * A nil result passes through the String cast unchanged and is returned as null. The same
     * holds for every override here whose return type is an object.
     */
    public String getName() {
        Object ret = (fnMap != null ? RT.get(fnMap, "getName") : null);
        if (ret != null) {
            return (String) ((IFn) ret).invoke(this);
        } else {
            return super.getName();
        }
    }

    /**
     * The result is unboxed through Boolean, so the function must return true or false. A nil
     * result throws NullPointerException, and any other value, such as a Long 1, throws
     * ClassCastException. Every boolean-returning override in this class follows this rule. The
     * "hasRole" key is shared with the (String, AuthorizationInfo) overload further down.
     */
    public boolean hasRole(PrincipalCollection __clojure_arg_0, String __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "hasRole") : null);
        if (ret != null) {
            return ((Boolean) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1)).booleanValue();
        } else {
            return super.hasRole(__clojure_arg_0, __clojure_arg_1);
        }
    }

    /**
     * When a function is mapped, JdbcRealm's setter does not run, so the value the superclass
     * holds stays unchanged. An unmapped getAuthenticationTokenClass then still returns that old
     * superclass value.
     */
    public void setAuthenticationTokenClass(Class __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setAuthenticationTokenClass") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.setAuthenticationTokenClass(__clojure_arg_0);
        }
    }

    /**
     * Five overloads share the "isPermitted" key, and each invokes the function with this plus two
     * arguments. The String[], List and (List, AuthorizationInfo) forms cast the result to
     * boolean[], while the Permission and String forms unbox a Boolean. One function must
     * therefore check the argument types and return the matching kind of value for each.
     */
    public boolean[] isPermitted(PrincipalCollection __clojure_arg_0, String[] __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "isPermitted") : null);
        if (ret != null) {
            return (boolean[]) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            return super.isPermitted(__clojure_arg_0, __clojure_arg_1);
        }
    }

    /**
     * Receives only this and the token; a true or false from the function replaces the superclass
     * decision entirely.
     */
    public boolean supports(AuthenticationToken __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "supports") : null);
        if (ret != null) {
            return ((Boolean) ((IFn) ret).invoke(this, __clojure_arg_0)).booleanValue();
        } else {
            return super.supports(__clojure_arg_0);
        }
    }

    public void setAuthorizationCache(Cache __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setAuthorizationCache") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.setAuthorizationCache(__clojure_arg_0);
        }
    }

    /**
     * Three overloads share "checkPermission", all with two arguments after this. A Permission as
     * the first argument marks this AuthorizationInfo form. A PrincipalCollection first argument,
     * followed by a Permission or by a String, marks the other two forms.
     */
    public void checkPermission(Permission __clojure_arg_0, AuthorizationInfo __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "checkPermission") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            super.checkPermission(__clojure_arg_0, __clojure_arg_1);
        }
    }

    public boolean[] hasRoles(PrincipalCollection __clojure_arg_0, List __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "hasRoles") : null);
        if (ret != null) {
            return (boolean[]) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            return super.hasRoles(__clojure_arg_0, __clojure_arg_1);
        }
    }

    /**
     * The function's result is returned without a cast, so any object, nil included, reaches the
     * caller as the clone.
     */
    public Object clone() throws CloneNotSupportedException {
        Object ret = (fnMap != null ? RT.get(fnMap, "clone") : null);
        if (ret != null) {
            return ((IFn) ret).invoke(this);
        } else {
            return super.clone();
        }
    }

    public Object getAvailablePrincipal(PrincipalCollection __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "getAvailablePrincipal") : null);
        if (ret != null) {
            return ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            return super.getAvailablePrincipal(__clojure_arg_0);
        }
    }

    /**
     * The function receives this and the object being compared, and must answer with a Boolean as
     * hasRole does.
     */
    public boolean equals(Object __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "equals") : null);
        if (ret != null) {
            return ((Boolean) ((IFn) ret).invoke(this, __clojure_arg_0)).booleanValue();
        } else {
            return super.equals(__clojure_arg_0);
        }
    }

    public void setUserRolesQuery(String __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setUserRolesQuery") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.setUserRolesQuery(__clojure_arg_0);
        }
    }

    public boolean hasAllRoles(PrincipalCollection __clojure_arg_0, Collection __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "hasAllRoles") : null);
        if (ret != null) {
            return ((Boolean) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1)).booleanValue();
        } else {
            return super.hasAllRoles(__clojure_arg_0, __clojure_arg_1);
        }
    }

    /**
     * IFn.invoke takes Objects, so the primitive flag is boxed to the shared Boolean.TRUE or
     * Boolean.FALSE constants, which the function sees as Clojure true or false. The other boolean
     * setters box their flag in the same way.
     */
    public void setCachingEnabled(boolean __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setCachingEnabled") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this,__clojure_arg_0 ? Boolean.TRUE : Boolean.FALSE);
        } else {
            super.setCachingEnabled(__clojure_arg_0);
        }
    }

    /**
     * Shares "getAuthenticationCacheKey" with the AuthenticationToken overload further down, and
     * both pass one argument after this. The function must therefore tell a PrincipalCollection
     * from a token by its type. Its result is returned uncast.
     */
    public Object getAuthenticationCacheKey(PrincipalCollection __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "getAuthenticationCacheKey") : null);
        if (ret != null) {
            return ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            return super.getAuthenticationCacheKey(__clojure_arg_0);
        }
    }

    /**
     * Takes the collection of roles first and the AuthorizationInfo second, in the reverse order
     * of the principal-based overloads that share this key.
     */
    public void checkRoles(Collection __clojure_arg_0, AuthorizationInfo __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "checkRoles") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            super.checkRoles(__clojure_arg_0, __clojure_arg_1);
        }
    }

    public void checkPermissions(PrincipalCollection __clojure_arg_0, String[] __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "checkPermissions") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            super.checkPermissions(__clojure_arg_0, __clojure_arg_1);
        }
    }

    /**
     * A List argument here arrives at the same three-argument invocation as the String[] form
     * above, so the function must check which one it has received.
     */
    public boolean[] isPermitted(PrincipalCollection __clojure_arg_0, List __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "isPermitted") : null);
        if (ret != null) {
            return (boolean[]) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            return super.isPermitted(__clojure_arg_0, __clojure_arg_1);
        }
    }

    public PermissionResolver getPermissionResolver() {
        Object ret = (fnMap != null ? RT.get(fnMap, "getPermissionResolver") : null);
        if (ret != null) {
            return (PermissionResolver) ((IFn) ret).invoke(this);
        } else {
            return super.getPermissionResolver();
        }
    }

    /**
     * Unlike the array and list forms of this key, this form expects a single Boolean back rather
     * than a boolean[].
     */
    public boolean isPermitted(PrincipalCollection __clojure_arg_0, Permission __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "isPermitted") : null);
        if (ret != null) {
            return ((Boolean) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1)).booleanValue();
        } else {
            return super.isPermitted(__clojure_arg_0, __clojure_arg_1);
        }
    }

    public Cache getAuthorizationCache() {
        Object ret = (fnMap != null ? RT.get(fnMap, "getAuthorizationCache") : null);
        if (ret != null) {
            return (Cache) ((IFn) ret).invoke(this);
        } else {
            return super.getAuthorizationCache();
        }
    }

    public String getAuthorizationCacheName() {
        Object ret = (fnMap != null ? RT.get(fnMap, "getAuthorizationCacheName") : null);
        if (ret != null) {
            return (String) ((IFn) ret).invoke(this);
        } else {
            return super.getAuthorizationCacheName();
        }
    }

    public void setPermissionResolver(PermissionResolver __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setPermissionResolver") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.setPermissionResolver(__clojure_arg_0);
        }
    }

    public boolean isPermitted(PrincipalCollection __clojure_arg_0, String __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "isPermitted") : null);
        if (ret != null) {
            return ((Boolean) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1)).booleanValue();
        } else {
            return super.isPermitted(__clojure_arg_0, __clojure_arg_1);
        }
    }

    /**
     * The caller's Connection is passed straight to the function, together with the user name and
     * the role names. The result is cast to java.util.Set, which Clojure persistent sets already
     * implement, so a set literal works but a vector does not.
     */
    public Set getPermissions(Connection __clojure_arg_0, String __clojure_arg_1, Collection __clojure_arg_2) throws SQLException {
        Object ret = (fnMap != null ? RT.get(fnMap, "getPermissions") : null);
        if (ret != null) {
            return (Set) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1, __clojure_arg_2);
        } else {
            return super.getPermissions(__clojure_arg_0, __clojure_arg_1, __clojure_arg_2);
        }
    }

    public void onLogout(PrincipalCollection __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "onLogout") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.onLogout(__clojure_arg_0);
        }
    }

    /**
     * The AuthorizationInfo variant of the shared "isPermitted" key, with a List first argument,
     * expects a boolean[] back.
     */
    public boolean[] isPermitted(List __clojure_arg_0, AuthorizationInfo __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "isPermitted") : null);
        if (ret != null) {
            return (boolean[]) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            return super.isPermitted(__clojure_arg_0, __clojure_arg_1);
        }
    }

    public CacheManager getCacheManager() {
        Object ret = (fnMap != null ? RT.get(fnMap, "getCacheManager") : null);
        if (ret != null) {
            return (CacheManager) ((IFn) ret).invoke(this);
        } else {
            return super.getCacheManager();
        }
    }

    public void setPermissionsLookupEnabled(boolean __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setPermissionsLookupEnabled") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this,__clojure_arg_0 ? Boolean.TRUE : Boolean.FALSE);
        } else {
            super.setPermissionsLookupEnabled(__clojure_arg_0);
        }
    }

    /**
     * Because Java dispatch is virtual, any JdbcRealm code that calls this method also lands here
     * and reaches the mapped function, if there is one.
     */
    public void afterCacheManagerSet() {
        Object ret = (fnMap != null ? RT.get(fnMap, "afterCacheManagerSet") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this);
        } else {
            super.afterCacheManagerSet();
        }
    }

    /**
     * Shares "isPermittedAll" with two other overloads at the same arity. The function can tell
     * this one apart by its first argument, a Collection, where the other two take a
     * PrincipalCollection.
     */
    public boolean isPermittedAll(Collection __clojure_arg_0, AuthorizationInfo __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "isPermittedAll") : null);
        if (ret != null) {
            return ((Boolean) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1)).booleanValue();
        } else {
            return super.isPermittedAll(__clojure_arg_0, __clojure_arg_1);
        }
    }

    public boolean isAuthorizationCachingEnabled() {
        Object ret = (fnMap != null ? RT.get(fnMap, "isAuthorizationCachingEnabled") : null);
        if (ret != null) {
            return ((Boolean) ((IFn) ret).invoke(this)).booleanValue();
        } else {
            return super.isAuthorizationCachingEnabled();
        }
    }

    /**
     * When a function is mapped, the superclass clearing does not run for this call, so any cache
     * clearing is left to that function.
     */
    public void doClearCache(PrincipalCollection __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "doClearCache") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.doClearCache(__clojure_arg_0);
        }
    }

    public void checkPermission(PrincipalCollection __clojure_arg_0, Permission __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "checkPermission") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            super.checkPermission(__clojure_arg_0, __clojure_arg_1);
        }
    }

    public void setAuthenticationQuery(String __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setAuthenticationQuery") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.setAuthenticationQuery(__clojure_arg_0);
        }
    }

    /**
     * Receives only the principals, and returns whatever object the function yields, uncast, as
     * the authorization cache key.
     */
    public Object getAuthorizationCacheKey(PrincipalCollection __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "getAuthorizationCacheKey") : null);
        if (ret != null) {
            return ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            return super.getAuthorizationCacheKey(__clojure_arg_0);
        }
    }

    public AuthorizationInfo getAuthorizationInfo(PrincipalCollection __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "getAuthorizationInfo") : null);
        if (ret != null) {
            return (AuthorizationInfo) ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            return super.getAuthorizationInfo(__clojure_arg_0);
        }
    }

    /**
     * Gets the caller's open Connection like getPermissions does. The returned role names must
     * form a java.util.Set, or the cast throws ClassCastException.
     */
    public Set getRoleNamesForUser(Connection __clojure_arg_0, String __clojure_arg_1) throws SQLException {
        Object ret = (fnMap != null ? RT.get(fnMap, "getRoleNamesForUser") : null);
        if (ret != null) {
            return (Set) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            return super.getRoleNamesForUser(__clojure_arg_0, __clojure_arg_1);
        }
    }

    public void checkRoles(PrincipalCollection __clojure_arg_0, Collection __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "checkRoles") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            super.checkRoles(__clojure_arg_0, __clojure_arg_1);
        }
    }

    /**
     * The AuthenticationToken twin of the getAuthenticationCacheKey overload above; both reach the
     * same function with one argument after this.
     */
    public Object getAuthenticationCacheKey(AuthenticationToken __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "getAuthenticationCacheKey") : null);
        if (ret != null) {
            return ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            return super.getAuthenticationCacheKey(__clojure_arg_0);
        }
    }

    /**
     * Mapping "toString" also changes how the realm prints in string concatenation and in logging,
     * since those call this method.
     */
    public String toString() {
        Object ret = (fnMap != null ? RT.get(fnMap, "toString") : null);
        if (ret != null) {
            return (String) ((IFn) ret).invoke(this);
        } else {
            return super.toString();
        }
    }

    /**
     * A mapped function replaces the superclass assignment, so database-backed fallbacks such as
     * getRoleNamesForUser keep reading whatever data source JdbcRealm already holds.
     */
    public void setDataSource(DataSource __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setDataSource") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.setDataSource(__clojure_arg_0);
        }
    }

    /**
     * The two checkRole overloads share one key at the same arity; a String first argument marks
     * this AuthorizationInfo form.
     */
    public void checkRole(String __clojure_arg_0, AuthorizationInfo __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "checkRole") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            super.checkRole(__clojure_arg_0, __clojure_arg_1);
        }
    }

    public void checkRole(PrincipalCollection __clojure_arg_0, String __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "checkRole") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            super.checkRole(__clojure_arg_0, __clojure_arg_1);
        }
    }

    public void setAuthorizationCacheName(String __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setAuthorizationCacheName") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.setAuthorizationCacheName(__clojure_arg_0);
        }
    }

    public boolean isPermittedAll(PrincipalCollection __clojure_arg_0, Collection __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "isPermittedAll") : null);
        if (ret != null) {
            return ((Boolean) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1)).booleanValue();
        } else {
            return super.isPermittedAll(__clojure_arg_0, __clojure_arg_1);
        }
    }

    /**
     * Replacing "clearCache" also bypasses the superclass path, which an unmapped "doClearCache"
     * would otherwise handle, unless the function itself reaches it.
     */
    public void clearCache(PrincipalCollection __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "clearCache") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.clearCache(__clojure_arg_0);
        }
    }

    public void checkPermissions(Collection __clojure_arg_0, AuthorizationInfo __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "checkPermissions") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            super.checkPermissions(__clojure_arg_0, __clojure_arg_1);
        }
    }

    /**
     * The result is cast to String, and nil comes back as null, so the function decides the salt
     * that any fallback authentication code calling this method will see.
     */
    public String getSaltForUser(String __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "getSaltForUser") : null);
        if (ret != null) {
            return (String) ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            return super.getSaltForUser(__clojure_arg_0);
        }
    }

    /**
     * The JdbcRealm.SaltStyle enum constant is passed to the function unchanged, with no boxing or
     * conversion.
     */
    public void setSaltStyle(JdbcRealm.SaltStyle __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setSaltStyle") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.setSaltStyle(__clojure_arg_0);
        }
    }

    /**
     * Because this override is virtual, whenever JdbcRealm's inherited authentication path calls
     * this method, the mapped function runs in place of the JDBC lookup. A nil result is returned
     * as null.
     */
    public AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "doGetAuthenticationInfo") : null);
        if (ret != null) {
            return (AuthenticationInfo) ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            return super.doGetAuthenticationInfo(__clojure_arg_0);
        }
    }

    public boolean hasRole(String __clojure_arg_0, AuthorizationInfo __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "hasRole") : null);
        if (ret != null) {
            return ((Boolean) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1)).booleanValue();
        } else {
            return super.hasRole(__clojure_arg_0, __clojure_arg_1);
        }
    }

    public Class getAuthenticationTokenClass() {
        Object ret = (fnMap != null ? RT.get(fnMap, "getAuthenticationTokenClass") : null);
        if (ret != null) {
            return (Class) ((IFn) ret).invoke(this);
        } else {
            return super.getAuthenticationTokenClass();
        }
    }

    /**
     * The String[] form of "isPermittedAll", which must still return a single Boolean rather than
     * an array.
     */
    public boolean isPermittedAll(PrincipalCollection __clojure_arg_0, String[] __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "isPermittedAll") : null);
        if (ret != null) {
            return ((Boolean) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1)).booleanValue();
        } else {
            return super.isPermittedAll(__clojure_arg_0, __clojure_arg_1);
        }
    }

    /**
     * A mapped function replaces JdbcRealm's own initialisation entirely. Whether the function or
     * the superclass runs depends on whether mappings were installed before this method is called.
     */
    public void onInit() {
        Object ret = (fnMap != null ? RT.get(fnMap, "onInit") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this);
        } else {
            super.onInit();
        }
    }

    public void setRolePermissionResolver(RolePermissionResolver __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setRolePermissionResolver") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.setRolePermissionResolver(__clojure_arg_0);
        }
    }

    /**
     * If a function is mapped, JdbcRealm never stores the manager, so an unmapped getCacheManager
     * keeps returning the superclass's previous value.
     */
    public void setCacheManager(CacheManager __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setCacheManager") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.setCacheManager(__clojure_arg_0);
        }
    }

    public void setAuthenticationCache(Cache __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setAuthenticationCache") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.setAuthenticationCache(__clojure_arg_0);
        }
    }

    public void setName(String __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setName") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.setName(__clojure_arg_0);
        }
    }

    public void checkPermission(PrincipalCollection __clojure_arg_0, String __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "checkPermission") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            super.checkPermission(__clojure_arg_0, __clojure_arg_1);
        }
    }

    /**
     * Shares its key with the two-argument overload further down, but the two invocations differ
     * in arity, this alone versus this plus token and info. One multi-arity Clojure function can
     * therefore serve both without checking any types.
     */
    public boolean isAuthenticationCachingEnabled() {
        Object ret = (fnMap != null ? RT.get(fnMap, "isAuthenticationCachingEnabled") : null);
        if (ret != null) {
            return ((Boolean) ((IFn) ret).invoke(this)).booleanValue();
        } else {
            return super.isAuthenticationCachingEnabled();
        }
    }

    public void setAuthenticationCacheName(String __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setAuthenticationCacheName") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.setAuthenticationCacheName(__clojure_arg_0);
        }
    }

    public RolePermissionResolver getRolePermissionResolver() {
        Object ret = (fnMap != null ? RT.get(fnMap, "getRolePermissionResolver") : null);
        if (ret != null) {
            return (RolePermissionResolver) ((IFn) ret).invoke(this);
        } else {
            return super.getRolePermissionResolver();
        }
    }

    public void clearCachedAuthenticationInfo(PrincipalCollection __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "clearCachedAuthenticationInfo") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.clearCachedAuthenticationInfo(__clojure_arg_0);
        }
    }

    /**
     * The three-argument call to the key shared with the no-argument form above; the function must
     * return a Boolean here too.
     */
    public boolean isAuthenticationCachingEnabled(AuthenticationToken __clojure_arg_0, AuthenticationInfo __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "isAuthenticationCachingEnabled") : null);
        if (ret != null) {
            return ((Boolean) ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1)).booleanValue();
        } else {
            return super.isAuthenticationCachingEnabled(__clojure_arg_0, __clojure_arg_1);
        }
    }

    /**
     * Receives the principals and must return an AuthorizationInfo or nil. Any other type throws
     * ClassCastException at the cast.
     */
    public AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "doGetAuthorizationInfo") : null);
        if (ret != null) {
            return (AuthorizationInfo) ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            return super.doGetAuthorizationInfo(__clojure_arg_0);
        }
    }

    public void setAuthorizationCachingEnabled(boolean __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setAuthorizationCachingEnabled") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this,__clojure_arg_0 ? Boolean.TRUE : Boolean.FALSE);
        } else {
            super.setAuthorizationCachingEnabled(__clojure_arg_0);
        }
    }

    public boolean isCachingEnabled() {
        Object ret = (fnMap != null ? RT.get(fnMap, "isCachingEnabled") : null);
        if (ret != null) {
            return ((Boolean) ((IFn) ret).invoke(this)).booleanValue();
        } else {
            return super.isCachingEnabled();
        }
    }

    public void clearCachedAuthorizationInfo(PrincipalCollection __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "clearCachedAuthorizationInfo") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.clearCachedAuthorizationInfo(__clojure_arg_0);
        }
    }

    /**
     * The function's return value is discarded, so returning false has no effect. A replacement
     * can reject credentials only by throwing.
     */
    public void assertCredentialsMatch(AuthenticationToken __clojure_arg_0, AuthenticationInfo __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "assertCredentialsMatch") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            super.assertCredentialsMatch(__clojure_arg_0, __clojure_arg_1);
        }
    }

    public void setCredentialsMatcher(CredentialsMatcher __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setCredentialsMatcher") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.setCredentialsMatcher(__clojure_arg_0);
        }
    }

    /**
     * Any Number result is accepted and narrowed with intValue. A Long 42 yields 42, while a Long
     * 4294967297 keeps only its low 32 bits and yields 1. A nil result throws
     * NullPointerException.
     */
    public int hashCode() {
        Object ret = (fnMap != null ? RT.get(fnMap, "hashCode") : null);
        if (ret != null) {
            return ((Number) ((IFn) ret).invoke(this)).intValue();
        } else {
            return super.hashCode();
        }
    }

    /**
     * The PrincipalCollection-plus-Collection form of "checkPermissions", which arrives at the
     * same arity as the String[] and AuthorizationInfo forms.
     */
    public void checkPermissions(PrincipalCollection __clojure_arg_0, Collection __clojure_arg_1) {
        Object ret = (fnMap != null ? RT.get(fnMap, "checkPermissions") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0, __clojure_arg_1);
        } else {
            super.checkPermissions(__clojure_arg_0, __clojure_arg_1);
        }
    }

    public void setPermissionsQuery(String __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setPermissionsQuery") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this, __clojure_arg_0);
        } else {
            super.setPermissionsQuery(__clojure_arg_0);
        }
    }

    /**
     * The matcher the function returns is handed to the caller unchanged. An unmapped
     * assertCredentialsMatch still uses the superclass's own matcher logic.
     */
    public CredentialsMatcher getCredentialsMatcher() {
        Object ret = (fnMap != null ? RT.get(fnMap, "getCredentialsMatcher") : null);
        if (ret != null) {
            return (CredentialsMatcher) ((IFn) ret).invoke(this);
        } else {
            return super.getCredentialsMatcher();
        }
    }

    /**
     * Boxed to Boolean.TRUE or Boolean.FALSE like the other flag setters. When a function is
     * mapped, JdbcRealm's authentication-caching flag stays as it was.
     */
    public void setAuthenticationCachingEnabled(boolean __clojure_arg_0) {
        Object ret = (fnMap != null ? RT.get(fnMap, "setAuthenticationCachingEnabled") : null);
        if (ret != null) {
            ((IFn) ret).invoke(this,__clojure_arg_0 ? Boolean.TRUE : Boolean.FALSE);
        } else {
            super.setAuthenticationCachingEnabled(__clojure_arg_0);
        }
    }
}
