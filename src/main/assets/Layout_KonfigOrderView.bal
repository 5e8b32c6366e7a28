# Layout for ActivityWrapper.LoadLayout: name WrapperType parent left top width height [hidden] [color=AARRGGBB]; sizes in dip or N%x / N%y
pnHG PanelWrapper - 0 0 100%x 100%y color=FF4F5B97
lblTitle LabelWrapper pnHG 10 10 95%x 35
lblTitleText LabelWrapper pnHG 10 45 95%x 30
chkShowCard CompoundButtonWrapper$CheckBoxWrapper pnHG 10 80 95%x 36
chkShowShortCuts CompoundButtonWrapper$CheckBoxWrapper pnHG 10 118 95%x 36
lblSortArticle LabelWrapper pnHG 15 160 70%x 30
txtSortArticle EditTextWrapper pnHG 75%x 156 20%x 40
chkNoChangeViews CompoundButtonWrapper$CheckBoxWrapper pnHG 10 194 95%x 36
chkOneNumberproClick CompoundButtonWrapper$CheckBoxWrapper pnHG 10 232 95%x 36
chkUseKundenCredit CompoundButtonWrapper$CheckBoxWrapper pnHG 10 270 95%x 36
lblSendOrderMinDiff LabelWrapper pnHG 15 312 70%x 30
txtSendOrderMinDiff EditTextWrapper pnHG 75%x 308 20%x 40
chkSendOrderDeleteWOQ CompoundButtonWrapper$CheckBoxWrapper pnHG 10 346 95%x 36
