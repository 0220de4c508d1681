;; Stores an activity event bundle, first replacing a Shiro subject under the commit's subject key
;; with a users map whose id comes from looking up its login via get-subject.
(ns puppetlabs.activity.core
  (:require [puppetlabs.activity.postgres :refer [store-events!]])
  (:import org.apache.shiro.subject.Subject))

(defn- shiro-subject->map
  [get-subject subject]
  (let [login (.getPrincipal subject)]
    {:name login
     :id (:id (get-subject :login login))
     :type "users"}))

(defn report-activity!
  [db get-subject event-bundle]
  ;; Shiro subjects are replaced by a plain user map before storing
  (let [event-bundle (update-in
                       event-bundle
                       [:commit :subject]
                       #(if (instance? Subject %)
                          (shiro-subject->map get-subject %)
                          %))]
    (store-events! db event-bundle)))
