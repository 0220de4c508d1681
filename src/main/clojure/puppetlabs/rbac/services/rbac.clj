;; The RbacService that the authentication middleware depends on: it builds one Shiro security
;; manager at init from the [:rbac] config (a JDBC realm over the database, plus an LDAP realm when
;; [:rbac :ldap] is set) and looks subjects up in the subjects table.
(ns puppetlabs.rbac.services.rbac
  (:require [clojure.java.jdbc :as jdbc]
            [puppetlabs.rbac.shiro-utils :as shiro]
            [puppetlabs.trapperkeeper.core :refer [defservice]]
            [puppetlabs.trapperkeeper.services :refer [service-context]]))

(defprotocol RbacService
  (get-subject [this field value]
    "Returns the subjects row whose `field` column equals `value`, or nil.")
  (security-manager [this]
    "Returns the Shiro security manager built at init."))

(defservice rbac-service
  RbacService
  [[:ConfigService get-in-config]]

  (init [this context]
    (let [{:keys [database session-timeout ldap]} (get-in-config [:rbac])
          data-source (shiro/get-data-source database)
          realms (cond-> [(shiro/create-jdbc-realm data-source)]
                   ldap (conj (shiro/create-ds-realm ldap)))]
      (assoc context
        :db {:datasource data-source}
        :security-manager (shiro/create-security-manager realms session-timeout))))

  (stop [this context]
    (some-> context :db :datasource .close)
    context)

  (get-subject [this field value]
    (first (jdbc/query (:db (service-context this))
                       [(str "SELECT * FROM subjects WHERE " (name field) " = ?") value])))

  (security-manager [this]
    (:security-manager (service-context this))))
