;; Wraps Apache Shiro for RBAC: it builds a web security manager with a session manager, turns a
;; login or a session ID into a Subject, and checks permissions, login and logout on it. It also
;; builds two kinds of realm: a JDBC realm over a BoneCP pool that reads subjects, groups, roles
;; and permissions through the SQL below, and an LDAP realm through JNDI. Realms must exist before
;; the security manager is built from them, and Subjects are built from that manager.
(ns puppetlabs.rbac.shiro-utils
  (:import [javax.naming Context]
           [com.jolbox.bonecp BoneCPDataSource]
           [org.apache.shiro.authc UsernamePasswordToken IncorrectCredentialsException]
           [org.apache.shiro.realm.jdbc JdbcRealm]
           [org.apache.shiro.realm.ldap JndiLdapRealm JndiLdapContextFactory]
           [org.apache.shiro.session.mgt DefaultSessionKey]
           [org.apache.shiro.subject SimplePrincipalCollection Subject$Builder]
           [org.apache.shiro.web.mgt DefaultWebSecurityManager]
           [org.apache.shiro.web.session.mgt DefaultWebSessionManager]))

(def ^{:doc "This string is used with getAttribute to find the principal(s)
  associated with a session."}
  session-key-attr "org.apache.shiro.subject.support.DefaultSubjectContext_PRINCIPALS_SESSION_KEY")

(defn create-security-manager
  [realms session-timeout]
  ;; The session cookie path is set to "/" so the browser sends the session ID on every request
  ;; path.
  (let [sec-mgr (DefaultWebSecurityManager. realms)
        sess-mgr (doto (DefaultWebSessionManager.)
                   (.setGlobalSessionTimeout session-timeout))
        cookie (.getSessionIdCookie sess-mgr)
        _ (.setPath cookie "/")]
    (doto sec-mgr
      (.setSessionManager sess-mgr))))

(defn login->subject
  "Given a Shiro security manager and a subject's login, returns a
  DelegatingSubject that can be used for authn/authz queries. Note
  that it is not a WebSubject and will have no notion of session."
  [sec-mgr subject-login]
  (when-not (nil? subject-login)
    ;; Principals are tagged with the realm name "rbac"; no authentication happens, so the Subject
    ;; is only useful for authorization checks.
    (let [principals (SimplePrincipalCollection. subject-login "rbac")]
      (.buildSubject
       (doto (Subject$Builder. sec-mgr)
         (.principals principals))))))

(defn session-id->subject
  "Given a session ID, return a (non-web) Subject useful only for
  permission checking. Returns nil when no subject is found for the
  session id."
  [sec-mgr session-id]
  (try
    (let [session-key (DefaultSessionKey. session-id)
          session (.getSession sec-mgr session-key)
          principals (.getAttribute session session-key-attr)]
      (-> (Subject$Builder. sec-mgr)
          (.principals principals)
          (.buildSubject)))
    ;; Only an unknown session ID maps to nil; any other session exception propagates to the
    ;; caller.
    (catch org.apache.shiro.session.UnknownSessionException e
      nil)))

(defn is-permitted?
  "Given a Shiro Subject, check to see if it has the given permission
  string."
  [subject perm-str]
  (if (nil? subject)
    false
    (.isPermitted subject perm-str)))

(defn are-permitted?
  "Given a Shiro subject and a list of permission strings, returns a
  vector of booleans that map to the original permissions."
  [subject perm-strs]
  (cond
    (nil? subject)
    ;; A nil subject yields one false per requested permission, so callers can still zip results
    ;; with their inputs.
    (vec (repeat (count perm-strs) false))

    (empty? perm-strs)
    []

    :else
    ;; Shiro's varargs isPermitted returns a boolean array in input order, which vec turns into a
    ;; Clojure vector.
    (vec (.isPermitted subject (into-array perm-strs)))))

(defn authenticated?
  [subject]
  (.isAuthenticated subject))

(defn login!
  [subject user pw]
  (let [tok (UsernamePasswordToken. user pw)]
    (.login subject tok)))

(defn logout!
  [subj]
  (.logout subj))

(defn get-data-source
  [db]
  ;; Loads the PostgreSQL driver class so JDBC can find it, whatever subprotocol is configured.
  (Class/forName "org.postgresql.Driver")
  (doto (BoneCPDataSource.)
    (.setJdbcUrl (str "jdbc:" (:subprotocol db) ":" (:subname db)))
    (.setUsername (:user db))
    (.setPassword (:password db))))

;; Collects roles granted directly to the subject and to any group it belongs to; the LEFT JOIN
;; keeps users with no groups, and DISTINCT removes a role reached both ways.
(def user-roles-query
  "SELECT DISTINCT r.display_name
   FROM subjects s
   LEFT JOIN groupings g ON s.id = g.ruid
   JOIN subject_roles sr ON (s.id = sr.sid OR g.gid = sr.sid)
   JOIN roles r ON sr.rid = r.id
   WHERE s.login = ?")

;; Builds Shiro wildcard permission strings such as "users:edit:42" by joining the three columns
;; with colons.
(def permissions-query
  "SELECT p.object_type || ':' || p.action || ':' || p.instance
          AS permission
   FROM permissions p JOIN
        roles_permissions rp ON rp.pid = p.id JOIN
        roles r ON r.id = rp.rid
   WHERE r.display_name = ?")

(def authentication-query
  "SELECT password FROM subjects WHERE login = ?")

(defn create-jdbc-realm
  [^javax.sql.DataSource db-conn-pool]
  (let [realm (proxy [JdbcRealm] [])]
    (doto realm
      ;; Stored passwords are hashes, so a PasswordMatcher with the default password service
      ;; compares the submitted password against the hash.
      (.setCredentialsMatcher
       (doto (org.apache.shiro.authc.credential.PasswordMatcher.)
         (.setPasswordService (org.apache.shiro.authc.credential.DefaultPasswordService.))))
      (.setDataSource db-conn-pool)
      ;; Without this the realm would load roles but never run permissions-query.
      (.setPermissionsLookupEnabled true)
      (.setUserRolesQuery user-roles-query)
      (.setPermissionsQuery permissions-query)
      (.setAuthenticationQuery authentication-query))))

(defn user-dn-template
  [{:keys [user_rdn base_dn user_lookup_attr]}]
  ;; For example, uid, ou=users and dc=example,dc=com give "uid={0},ou=users,dc=example,dc=com",
  ;; and the realm puts the login in place of {0}.
  (format "%s={0},%s,%s"
          user_lookup_attr
          user_rdn
          base_dn))

(defn build-ldap-ctx-factory
  [ssl]
  ;; With SSL, the ldaps URL makes JNDI use the platform's default SSL socket factory.
  (JndiLdapContextFactory.))

(defn connect-realm
  [{:keys [hostname port login password ssl]
   :as settings} realm]
  (let [url (format "ldap%s://%s:%s"
                    (if ssl "s" "")
                    hostname
                    port)
        user-dn-tmpl (user-dn-template settings)
        ctx-factory (build-ldap-ctx-factory ssl)]
    (doto ctx-factory
      (.setUrl url)
      (.setSystemUsername login)
      (.setSystemPassword password))
    ;; The realm is mutated in place and returned with its DN template set.
    (.setContextFactory realm ctx-factory)
    (doto realm
      (.setUserDnTemplate user-dn-tmpl))))

(defn create-ds-realm
  [{:keys [ssl]
    :as settings}]
  (connect-realm settings (JndiLdapRealm.)))

(defn password-matches?
  "Compare the provided password with the current password for
   `login`. Note that hashes are salted so the same password hashed
   two times will not be equal, using the Shiro methods for doing the
   match takes the salts into account"
  [realm login password]
  (try
    (let [auth-token (UsernamePasswordToken. login password)]
      (.doCredentialsMatch (.getCredentialsMatcher realm)
                           auth-token
                           (.getAuthenticationInfo realm auth-token)))
    ;; A credential mismatch raised during the lookup becomes false; other authentication
    ;; exceptions, such as an unknown login, propagate.
    (catch IncorrectCredentialsException e
      false)))
