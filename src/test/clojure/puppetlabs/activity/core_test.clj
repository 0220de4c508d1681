;; Checks that report-activity! stores one commit row and the event rows, once for a subject logged
;; in through the RbacService's security manager and once for a plain subject map. Each test starts
;; on a freshly reset database, so the rows it reads are only its own.
(ns puppetlabs.activity.core-test
  (:require [clojure.java.jdbc :as jdbc]
            [clojure.test :refer :all]
            [puppetlabs.activity.core :refer [report-activity!]]
            [puppetlabs.rbac.services.rbac :as rbac]
            [puppetlabs.rbac.shiro-utils :as shiro]
            [puppetlabs.rbac.test-utils :as utils :refer [with-app]]
            [puppetlabs.trapperkeeper.app :as app])
  (:import (org.apache.shiro.subject Subject$Builder)))

(use-fixtures :each (fn [f] (utils/reset-db!) (f)))

(def events [{:object {:type "users" :id 7 :name "bob"} :message "created"}
             {:object {:type "roles" :id 3 :name "viewer"} :message "granted"}])

(defn- stored-rows
  []
  [(jdbc/query utils/db ["SELECT subject_type, subject_id, subject_name FROM events_commits"])
   ;; Ordering by id keeps the rows in insertion order, matching stored-events; events_commits
   ;; needs no order because each test expects exactly one row.
   (jdbc/query utils/db ["SELECT object_type, object_id, object_name, message FROM events ORDER BY id"])])

(def stored-events
  [{:object_type "users" :object_id 7 :object_name "bob" :message "created"}
   {:object_type "roles" :object_id 3 :object_name "viewer" :message "granted"}])

(deftest logged-in-subject-is-stored-as-user
  (let [id (utils/add-subject! "alice" "secret")]
    (with-app [app utils/config]
      (let [service (app/get-service app :RbacService)
            subject (.buildSubject (Subject$Builder. (rbac/security-manager service)))]
        (shiro/login! subject "alice" "secret")
        (report-activity! utils/db (partial rbac/get-subject service)
                          {:commit {:subject subject} :events events})))
    ;; The logged-in subject is expected to be stored as a users row for its login, with the id
    ;; that add-subject! returned.
    (is (= [[{:subject_type "users" :subject_id id :subject_name "alice"}] stored-events]
           (stored-rows)))))

(deftest plain-subject-map-is-stored-as-it-is
  ;; get-subject is nil: a plain map must not be looked up
  (report-activity! utils/db nil {:commit {:subject {:type "tokens" :id 9 :name "ci"}} :events events})
  (is (= [[{:subject_type "tokens" :subject_id 9 :subject_name "ci"}] stored-events]
         (stored-rows))))
