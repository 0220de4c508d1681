;; Stores activity event bundles in PostgreSQL: one events_commits row for the bundle's commit and
;; one events row for each of its events, in a single transaction.
(ns puppetlabs.activity.postgres
  (:require [clojure.java.jdbc :as jdbc]))

(defn store-events!
  "Given a clojure.java.jdbc db spec and a bundle of the form
  {:commit {:subject {:type .. :id .. :name ..}}
   :events [{:object {:type .. :id .. :name ..} :message ..} ..]},
  stores the commit and its events."
  [db {:keys [commit events]}]
  (jdbc/with-db-transaction [conn db]
    (let [{:keys [type id name]} (:subject commit)
          [{commit-id :id}] (jdbc/insert! conn :events_commits
                                          {:subject_type type
                                           :subject_id id
                                           :subject_name name})]
      (doseq [{:keys [object message]} events]
        (jdbc/insert! conn :events
                      {:commit_id commit-id
                       :object_type (:type object)
                       :object_id (:id object)
                       :object_name (:name object)
                       :message message})))))
