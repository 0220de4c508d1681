;; Checks that with [:rbac :ldap] set, the security manager logs in a user held only in an
;; in-memory LDAP directory. The reset subjects table has no carol, so her successful login must
;; come through the directory realm.
(ns puppetlabs.rbac.services.rbac-test
  (:require [clojure.test :refer :all]
            [puppetlabs.rbac.services.rbac :as rbac]
            [puppetlabs.rbac.shiro-utils :as shiro]
            [puppetlabs.rbac.test-utils :as utils :refer [with-app]]
            [puppetlabs.trapperkeeper.app :as app])
  (:import (com.unboundid.ldap.listener InMemoryDirectoryServer InMemoryDirectoryServerConfig
                                        InMemoryListenerConfig)
           (org.apache.shiro.authc AuthenticationException)
           (org.apache.shiro.subject Subject$Builder)))

(use-fixtures :each (fn [f] (utils/reset-db!) (f)))

(defn- directory-server
  "An in-memory directory holding the user carol under ou=users,dc=example,dc=com."
  []
  ;; The directory also accepts a bind as cn=admin with admin-secret, the login that the test's
  ;; config gives the realm.
  (let [config (doto (InMemoryDirectoryServerConfig. (into-array ["dc=example,dc=com"]))
                 (.addAdditionalBindCredentials "cn=admin,dc=example,dc=com" "admin-secret")
                 ;; Port 0 makes the listener take a free port, read back with getListenPort.
                 (.setListenerConfigs [(InMemoryListenerConfig/createLDAPConfig "default" 0)]))
        server (InMemoryDirectoryServer. config)]
    ;; Entries are added parent first, since an entry can only be added under one that already
    ;; exists.
    (doseq [ldif [["dn: dc=example,dc=com" "objectClass: domain" "dc: example"]
                  ["dn: ou=users,dc=example,dc=com" "objectClass: organizationalUnit" "ou: users"]
                  ["dn: uid=carol,ou=users,dc=example,dc=com" "objectClass: inetOrgPerson"
                   "uid: carol" "cn: Carol" "sn: Carol" "userPassword: carol-secret"]]]
      (.add server (into-array String ldif)))
    (doto server .startListening)))

(deftest directory-user-logs-in
  (let [server (directory-server)
        config (assoc-in utils/config [:rbac :ldap]
                         {:hostname "localhost"
                          :port (.getListenPort server)
                          :ssl false
                          :login "cn=admin,dc=example,dc=com"
                          :password "admin-secret"
                          :user_lookup_attr "uid"
                          :user_rdn "ou=users"
                          :base_dn "dc=example,dc=com"})]
    (try
      (with-app [app config]
        (let [sec-mgr (rbac/security-manager (app/get-service app :RbacService))
              subject #(.buildSubject (Subject$Builder. sec-mgr))]
          (is (thrown? AuthenticationException (shiro/login! (subject) "carol" "wrong")))
          (let [carol (subject)]
            (shiro/login! carol "carol" "carol-secret")
            (is (shiro/authenticated? carol)))))
      ;; Shutting down in finally, with true also closing open connections, stops the server even
      ;; when an assertion fails.
      (finally (.shutDown server true)))))
