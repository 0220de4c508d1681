;; Exercises shiro-utils against the security manager of a booted app. It covers password login and
;; logout, finding a subject by session id, and permission checks through a subject's own role and
;; its group's role. It also tests nil and empty input and password checks on a bare JDBC realm.
(ns puppetlabs.rbac.shiro-utils-test
  (:require [clojure.java.jdbc :as jdbc]
            [clojure.test :refer :all]
            [puppetlabs.rbac.services.rbac :as rbac]
            [puppetlabs.rbac.shiro-utils :as shiro]
            [puppetlabs.rbac.test-utils :as utils :refer [with-app]]
            [puppetlabs.trapperkeeper.app :as app])
  (:import (org.apache.shiro.authc IncorrectCredentialsException)
           (org.apache.shiro.subject Subject$Builder)))

(use-fixtures :each (fn [f] (utils/reset-db!) (f)))

(defn- security-manager
  [app]
  (rbac/security-manager (app/get-service app :RbacService)))

(deftest login-and-logout
  (utils/add-subject! "alice" "secret")
  (with-app [app utils/config]
    (let [sec-mgr (security-manager app)
          subject (.buildSubject (Subject$Builder. sec-mgr))]
      ;; A wrong password throws IncorrectCredentialsException and leaves the subject
      ;; unauthenticated.
      (is (thrown? IncorrectCredentialsException (shiro/login! subject "alice" "wrong")))
      (is (not (shiro/authenticated? subject)))
      (shiro/login! subject "alice" "secret")
      (is (shiro/authenticated? subject))
      (testing "the session finds the subject again"
        (let [session-id (.getId (.getSession subject))]
          ;; An unknown session id gives nil rather than an exception.
          (is (= "alice" (.getPrincipal (shiro/session-id->subject sec-mgr session-id))))
          (is (nil? (shiro/session-id->subject sec-mgr "no-such-session")))))
      (shiro/logout! subject)
      (is (not (shiro/authenticated? subject))))))

(deftest roles-and-permissions
  (let [alice (utils/add-subject! "alice" "secret")
        ops (utils/add-subject! "ops" nil)
        insert! (fn [table row] (:id (first (jdbc/insert! utils/db table row))))
        viewer (insert! :roles {:display_name "viewer"})
        editor (insert! :roles {:display_name "editor"})]
    ;; alice joins the group ops, so she holds her own editor role and the viewer role of ops.
    (insert! :groupings {:ruid alice :gid ops})
    (insert! :subject_roles {:sid ops :rid viewer})
    (insert! :subject_roles {:sid alice :rid editor})
    (insert! :roles_permissions {:rid viewer
                                 :pid (insert! :permissions {:object_type "users" :action "view" :instance "*"})})
    (insert! :roles_permissions {:rid editor
                                 :pid (insert! :permissions {:object_type "users" :action "edit" :instance "42"})})
    (with-app [app utils/config]
      (let [sec-mgr (security-manager app)
            subject (shiro/login->subject sec-mgr "alice")]
        (testing "a role of the subject's group and its own role"
          (is (shiro/is-permitted? subject "users:view:1"))
          ;; Permissions read object_type:action:instance. view with instance * matches
          ;; users:view:1 through the group, and edit is granted only for instance 42, so 43 is
          ;; false.
          (is (= [true true false]
                 (shiro/are-permitted? subject ["users:view:1" "users:edit:42" "users:edit:43"]))))
        (testing "a subject with no roles"
          ;; login->subject needs no password; a login with no subjects row has no roles and so no
          ;; permission.
          (is (not (shiro/is-permitted? (shiro/login->subject sec-mgr "nobody")
                                        "users:view:1"))))
        (testing "nil subject and empty list"
          (is (nil? (shiro/login->subject sec-mgr nil)))
          (is (false? (shiro/is-permitted? nil "users:view:1")))
          ;; A nil subject gives one false per permission asked; an empty list gives an empty
          ;; vector.
          (is (= [false false] (shiro/are-permitted? nil ["users:view:1" "users:edit:42"])))
          (is (= [] (shiro/are-permitted? subject []))))))))

(deftest password-matches
  (utils/add-subject! "alice" "secret")
  ;; The realm is built straight from a data source without booting the app, and that data source
  ;; is closed in finally.
  (let [data-source (shiro/get-data-source utils/db)
        realm (shiro/create-jdbc-realm data-source)]
    (try
      (is (shiro/password-matches? realm "alice" "secret"))
      (is (false? (shiro/password-matches? realm "alice" "wrong")))
      (finally (.close data-source)))))
